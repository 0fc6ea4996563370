package evvirel.opc.ua.sdk.client.utils;

import java.util.Arrays;
import java.util.Comparator;

import org.opcfoundation.ua.core.EndpointDescription;
import org.opcfoundation.ua.utils.EndpointUtil;

/**
 * Utility class to provide EndpointDescription functions.
 *
 */
public class UaEndpointUtils extends EndpointUtil {
	/**
	 * Sorts an endpoint description array by SecurityLevel in ascending order.
	 * 
	 * @param endpoints The endpoint descriptions to sort.
	 * @return Sorted endpoint descriptions.
	 */
	public static EndpointDescription[] sortBySecurityLevelAsc(EndpointDescription[] endpoints) {
		Comparator<EndpointDescription> ascSort = new Comparator<EndpointDescription>() {
			@Override
			public int compare(EndpointDescription o1, EndpointDescription o2) {
				// A negative result when o1 has the lower level puts lower levels first.
				// Arrays.sort keeps endpoints with equal levels in their input order.
				return (o1.getSecurityLevel().intValue() - o2.getSecurityLevel().intValue());
			}
		};
		// Only a copy is sorted, so the caller's array keeps its order. A null array throws
		// NullPointerException here.
		EndpointDescription[] clone = endpoints.clone();
		Arrays.sort(clone, ascSort);
		return clone;
	}

	/**
	 * Sorts an endpoint description array by SecurityLevel in descending order.
	 * 
	 * @param endpoints The endpoint descriptions to sort.
	 * @return Sorted endpoint descriptions.
	 */
	public static EndpointDescription[] sortBySecurityLevelDesc(EndpointDescription[] endpoints) {
		Comparator<EndpointDescription> ascSort = new Comparator<EndpointDescription>() {
			@Override
			public int compare(EndpointDescription o1, EndpointDescription o2) {
				// The operands are swapped relative to the ascending sort, so the highest level
				// comes first.
				return (o2.getSecurityLevel().intValue() - o1.getSecurityLevel().intValue());
			}
		};
		EndpointDescription[] clone = endpoints.clone();
		Arrays.sort(clone, ascSort);
		return clone;
	}
}
