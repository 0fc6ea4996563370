package evvirel.opc.ua.sdk.client.core;

/**
 * Indicates how the Value of a Variable is constrained by its ValueRank.
 */
public enum ValueRanks {
	TwoDimensions(2),
	OneDimension(1),
	OneOrMoreDimensions(0),
	Scalar(-1),
	Any(-2),
	ScalarOrOneDimension(-3);

	private final int value;

	ValueRanks(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}

	/**
	 * Returns null for any rank not listed, for example 3.
	 */
	public static ValueRanks fromValue(int value) {
		for (ValueRanks e : ValueRanks.values()) {
			if (e.getValue() == value) {
				return e;
			}
		}

		return null;
	}

}
