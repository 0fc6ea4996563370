/*
 * Builds an OPC UA ContentFilter step by step: each push call turns its operands into a new
 * ContentFilterElement and inserts it at the front of the element array. An operand can be a
 * ready-made FilterOperand, an element already in this filter (stored as an ElementOperand index),
 * or any other value (wrapped as a LiteralOperand). Because each insertion moves every existing
 * element one place back, push then raises every ElementOperand index by one so each reference
 * still finds its element. A sub-element must therefore be pushed before any element that refers
 * to it.
 */
package evvirel.opc.ua.sdk.client.core;

import java.util.ArrayList;
import java.util.Arrays;

import org.opcfoundation.ua.builtintypes.ExtensionObject;
import org.opcfoundation.ua.builtintypes.UnsignedInteger;
import org.opcfoundation.ua.builtintypes.Variant;
import org.opcfoundation.ua.common.ServiceResultException;
import org.opcfoundation.ua.core.ContentFilter;
import org.opcfoundation.ua.core.ContentFilterElement;
import org.opcfoundation.ua.core.ElementOperand;
import org.opcfoundation.ua.core.FilterOperand;
import org.opcfoundation.ua.core.FilterOperator;
import org.opcfoundation.ua.core.LiteralOperand;
import org.opcfoundation.ua.core.StatusCodes;

public class UaContentFilter extends ContentFilter {

	// --------------------------------------------------------------
	// 		Add
	// --------------------------------------------------------------

	public ContentFilterElement push(FilterOperator operator, Object... operands) throws ServiceResultException {
		// An element without operands is rejected with Bad_InvalidArgument before the filter is
		// touched.
		if (operands == null || operands.length == 0) {
			throw new ServiceResultException(StatusCodes.Bad_InvalidArgument, "ContentFilterElement does not have an operands.");
		}

		ContentFilterElement child = new ContentFilterElement();
		child.setFilterOperator(operator);

		// Operands are appended in argument order, so the element's operand array matches the
		// order of the call.
		for (int ii = 0; ii < operands.length; ii++) {
			FilterOperand operand = null;
			ContentFilterElement member = null;

			// determine the type of operand.
			try {
				if (operands[ii] instanceof FilterOperand) {
					operand = (FilterOperand) operands[ii];
				}
			} catch (ClassCastException cce) {
				// do nothing.
			}

			// determine the type of ContentFilterElement.
			try {
				if (operands[ii] instanceof ContentFilterElement) {
					member = (ContentFilterElement) operands[ii];
				}
			} catch (ClassCastException cce) {
				// do nothing.
			}

			if (operand != null) {
				// The operand array has a fixed length, so each branch copies it into a list,
				// appends one entry and writes a new array back.
				ArrayList<Object> filterOperands = null;
				if (child.getFilterOperands() != null && child.getFilterOperands().length != 0)
					filterOperands = new ArrayList<Object>(Arrays.asList(child.getFilterOperands()));
				else {
					filterOperands = new ArrayList<Object>();
				}
				filterOperands.add(new ExtensionObject(operand));
				child.setFilterOperands(filterOperands.toArray(new ExtensionObject[filterOperands.size()]));
			}

			else if (member != null) {
				// Lookup is by object identity, so an equal but distinct element is not found and
				// the call fails with Bad_InvalidArgument.
				int index = this.indexOf(member);
				if (index == -1) {
					throw new ServiceResultException(StatusCodes.Bad_InvalidArgument, "ContentFilterElement is not part of the ContentFilter.");
				}

				ElementOperand elementOperand = new ElementOperand();
				// The index refers to the array as it is before the child is inserted. Example:
				// with elements [A, B], pushing Or with B records 1; after the child goes to the
				// front, B sits at 2 and the loop below raises the index to 2.
				elementOperand.setIndex(new UnsignedInteger(index));

				ArrayList<Object> filterOperands = null;
				if (child.getFilterOperands() == null || child.getFilterOperands().length == 0) {
					filterOperands = new ArrayList<Object>();
				}
				if (child.getFilterOperands() != null) {
					filterOperands = new ArrayList<Object>(Arrays.asList(child.getFilterOperands()));
				} else {
					filterOperands = new ArrayList<Object>();
				}
				filterOperands.add(new ExtensionObject(elementOperand));
				child.setFilterOperands(filterOperands.toArray(new ExtensionObject[filterOperands.size()]));
			}

			else {
				// Anything that is neither a FilterOperand nor a ContentFilterElement, such as a
				// string or a boxed number, becomes a literal wrapped in a Variant.
				LiteralOperand literalOperand = new LiteralOperand();
				literalOperand.setValue(new Variant(operands[ii]));
				ArrayList<Object> filterOperands = null;
				if (child.getFilterOperands() != null && child.getFilterOperands().length != 0)
					filterOperands = new ArrayList<Object>(Arrays.asList(child.getFilterOperands()));
				else {
					filterOperands = new ArrayList<Object>();
				}
				filterOperands.add(new ExtensionObject(literalOperand));
				child.setFilterOperands(filterOperands.toArray(new ExtensionObject[filterOperands.size()]));
			}

		}

		{
			ArrayList<ContentFilterElement> elements = null;
			if (this.getElements() != null && this.getElements().length != 0) {
				elements = new ArrayList<ContentFilterElement>(Arrays.asList(this.getElements()));
				// New elements go to index 0, so the most recently pushed element is first, the
				// position OPC UA treats as the root of the filter.
				elements.add(0, child);
			} else {
				elements = new ArrayList<ContentFilterElement>();
				elements.add(child);
			}
			this.setElements(elements.toArray(new ContentFilterElement[elements.size()]));
		}

		// patch up element operand indexed
		for (int ii = 0; ii < this.getElements().length; ii++) {
			ContentFilterElement element = (ContentFilterElement) this.getElements()[ii];
			for (ExtensionObject o : element.getFilterOperands()) {
				if (o != null) {
					ElementOperand elementOperand = null;

					try {
						// Operands of any other type leave elementOperand null and keep their
						// values.
						elementOperand = (ElementOperand) o.getObject();
					} catch (ClassCastException cce) {
						// ignore.
					}

					if (elementOperand != null) {
						elementOperand.setIndex(elementOperand.getIndex().add(1));
					}
				}
			}
		}

		// return
		return child;
	}

	// --------------------------------------------------------------
	// 		helper
	// --------------------------------------------------------------
	private int indexOf(ContentFilterElement member) {
		// Returns -1 when the element is not present.
		for (int ii = 0; ii < this.getElements().length; ii++) {
			if (member == this.getElements()[ii]) {
				return ii;
			}
		}

		return -1;
	}

}
