/*
 * Holds an ordered list of QualifiedName values and builds one either from an array or by
 * splitting a slash-separated path string. The parse method walks the string one character at a
 * time; an ampersand escapes the character after it, and each finished segment goes to
 * QualifiedName.parseQualifiedName.
 */
package evvirel.opc.ua.sdk.client.builtintypes;

import java.util.ArrayList;
import java.util.Collection;

import org.opcfoundation.ua.builtintypes.QualifiedName;

public class QualifiedNameCollection extends ArrayList<QualifiedName> implements Cloneable {

	private static final long serialVersionUID = 1L;

	public QualifiedNameCollection() {
	}

	public QualifiedNameCollection(Collection<QualifiedName> collection) {
		super(collection);
	}

	public QualifiedNameCollection(int initialCapacity) {
		super(initialCapacity);
	}

	public static QualifiedNameCollection toQualifiedNameCollection(QualifiedName[] qualifiedNameArray) {
		QualifiedNameCollection qualifiedNameCollection = new QualifiedNameCollection();
		// A null array gives an empty collection; null entries inside the array are added as they
		// are.
		if (qualifiedNameArray != null) {
			for (QualifiedName q : qualifiedNameArray) {
				qualifiedNameCollection.add(q);
			}
		}
		return qualifiedNameCollection;
	}

	public static QualifiedNameCollection parse(String absolutName) {
		QualifiedNameCollection qualifiedNameCollection = new QualifiedNameCollection();
		if (absolutName == null || absolutName == "")
			return qualifiedNameCollection;

		StringBuilder sb = new StringBuilder();
		boolean isEscaping = false;
		for (int ii = 0; ii < absolutName.length(); ii++) {
			char ch = absolutName.charAt(ii);

			if (isEscaping) {

				sb.append(ch);
				isEscaping = false;

			}

			else {
				// The ampersand itself is dropped and the next character is kept as text, so
				// "a&/b/c" yields the two segments "a/b" and "c".
				if (ch == '&') {
					isEscaping = true;
				}

				else if (ch == '/') {
					// Empty segments, as from a leading slash or "a//b", are skipped instead of
					// being added.
					if (sb.length() > 0) {
						qualifiedNameCollection.add(QualifiedName.parseQualifiedName(sb.toString()));
					}

					sb.setLength(0);
				}

				else {
					sb.append(ch);
				}

			}

		}

		// The last segment has no closing slash, so it is flushed here after the loop.
		if (sb.length() > 0) {
			qualifiedNameCollection.add(QualifiedName.parseQualifiedName(sb.toString()));
		}

		return qualifiedNameCollection;
	}

	/**
	 * Copies the element references into a new collection of the same size; the QualifiedName
	 * objects themselves are shared with the source.
	 */
	public Object Clone() {
		QualifiedNameCollection clone = new QualifiedNameCollection(this.size());

		for (QualifiedName element : this)
			clone.add(element);
		return clone;

	}

}
