package server;

import java.util.List;
import java.util.Map;

/**
 * Test code standing in for the billing side's notice to the server that an order was paid. The billing stand-ins
 * never pay; only tests mark an order paid, through this class.
 */
public final class PaidOrders {

	private PaidOrders() {
	}

	/** Marks paid the order named by its order id or, for insurance, its policy id. */
	public static void markPaid(String id) {
		for (List<Map<String, Object>> mine : InsuranceEndpoints.orders.values()) {
			synchronized (mine) {
				for (Map<String, Object> o : mine) {
					if (id.equals(o.get("comboorderId")) || id.equals(o.get("policyId"))) {
						o.put("paid", "1");
					}
				}
			}
		}
	}
}
