/*
 * Message data request that writes dataid, data, marriageId and dataType with the base header
 * fields to JSON, and reads them back through fromJson. For sending, the JSON is URL-encoded and
 * placed after the shared ofm prefix, and the type code is d instead of the base r.
 */
package app.message;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import app.message.base.BaseRequest;

public class MsgDataRequest extends BaseRequest {
	
	public int dataId;
	public long marriageId;
	public int dataType;
	public String data = "";
	/**
	 * Static and mutable, so changing it alters the form key for every instance at once.
	 */
	public static String formPrefix="ofm";
	
	public MsgDataRequest(){
		super("MsgDataReq",70);
	}
	
	private boolean fromJson(JSONObject obj){
		boolean ret = false;
		try {
			dataId = obj.getInt("dataid");
			data = obj.getString("data");
			marriageId = obj.getLong("marriageId");
			dataType = obj.getInt("dataType");
			ret = true;
			super.readFields(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		
		return ret;
	}
	
	@Override
	public String toJson(){
		
		String ret = "";
		JSONObject obj = new JSONObject();
		try {
			obj.put("dataid", dataId);
			obj.put("data", data);
			obj.put("marriageId", marriageId);
			obj.put("dataType", dataType);
			super.writeFields(obj);
			ret =  obj.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	@Override
	public boolean parseJson(String jsonstr){	
		boolean ret = false;
		try {
			JSONObject obj = new JSONObject(jsonstr);
			ret = fromJson(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		return ret;
	}
	@Override
	public String getTypeCode() {
		return "d";
	}
	@Override
	public String toRequestString(){
		StringBuilder sb = new StringBuilder();
		sb.append(MsgDataRequest.formPrefix);
		sb.append("=");
		// The one-argument URLEncoder.encode uses the platform default charset. For example, a
		// body {"dataid":1} is sent as ofm=%7B%22dataid%22%3A1%7D.
		sb.append(URLEncoder.encode(toJson()));
		return sb.toString();
	}
	

	

}
