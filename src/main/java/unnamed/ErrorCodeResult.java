/*
 * Holds an error code and builds a result tagged "armor_reward" that carries the JSON text of the
 * code; for example, code 3 gives {"errorCode":3}.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorCodeResult implements com.byazt.zmh.bm {
	public final int errorCode;

	public ErrorCodeResult(int errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public final com.byazt.yq.bm bm() throws JSONException {
		com.byazt.yq.qu<com.byazt.yq.qu> it = com.byazt.yq.qu.qu();
		it.bm("armor_reward");
		JSONObject item = new JSONObject();
		item.put("errorCode", errorCode);
		it.qu(item.toString());
		return it;
	}
}
