package com.galbevo.ua;

import java.util.ArrayList;
import java.util.List;

import org.opcfoundation.ua.builtintypes.ExtensionObject;
import org.opcfoundation.ua.core.ContentFilter;
import org.opcfoundation.ua.core.ContentFilterElement;
import org.opcfoundation.ua.core.FilterOperand;
import org.opcfoundation.ua.core.FilterOperator;
import org.opcfoundation.ua.encoding.EncodingException;

/**
 * Used to construct a ContentFilter,
 *
 * Usage:
 *
 * <pre>
 * ContentFilterBuilder builder = new ContentFilterBuilder();
 * builder.add(FilterOperator.Between, sourceOperand, newLiteralOperand(10), newLiteralOperand(20));
 * builder.add(...);
 * ...
 * builder.getContentFilter();
 * </pre>
 *
 */
public class ContentFilterBuilder {

    /**
     * Verify that the given operand count is allowed for the operator
     *
     * @param operator
     * @param operandCount
     *
     *
     */
    public static void checkOperandCount(final FilterOperator operator,
            final int operandCount) {
        // InList takes a variable number of operands, but needs at least two.
        if (operator == FilterOperator.InList) {
            if (operandCount < 2) {
                throw new IllegalArgumentException(
                        "operand count for operator " + operator
                                + " must be at least 2; was " + operandCount);
            }
            return;
        }
        // Two operands are the default for all other operators, such as the comparison and logical
        // operators.
        int expected = 2;
        switch (operator) {
        case IsNull:
        case Not:
        case InView:
        case OfType:
            expected = 1;
            break;
        case Between:
            expected = 3;
            break;
        case RelatedTo:
            expected = 6;
            break;
        default:
            break;
        }
        if (operandCount != expected) {
            throw new IllegalArgumentException("operand count for operator "
                    + operator + " must be " + expected + "; was " + operandCount);
        }
    }

    private final List<ContentFilterElement> elements = new ArrayList<>();

    /**
     * Adds an element to the end of the filter
     *
     * @param operator
     * @param operands
     *            The operands of the element, each of which is binary encoded
     *            into an ExtensionObject.
     */
    public void add(FilterOperator operator, FilterOperand... operands) {
        // Counts are checked before any encoding. Calling with no operands fails for every
        // operator, because none accepts zero.
        checkOperandCount(operator, operands.length);
        final ExtensionObject[] eos = new ExtensionObject[operands.length];
        for (int i = 0; i < operands.length; i++) {
            try {
                // The exception message carries the zero-based index of the operand that failed to
                // encode.
                eos[i] = ExtensionObject.binaryEncode(operands[i]);
            } catch (final EncodingException e) {
                throw new IllegalArgumentException(
                        String.format("Invalid operand #%d", i), e);
            }
        }
        final ContentFilterElement element = new ContentFilterElement(operator, eos);
        // Elements are kept in the order they are added, and the builder stays usable after
        // getContentFilter.
        elements.add(element);
    }

    public ContentFilter getContentFilter() {
        // Each call returns a new filter built from every element added so far.
        return new ContentFilter(elements.toArray(new ContentFilterElement[elements
                .size()]));
    }

}
