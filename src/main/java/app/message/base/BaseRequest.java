/*
 * Base of the JSON messages, holding a code id and name, a serial and stamp, and a result code and
 * text. Subclasses handle their own keys and then call writeFields or readFields. readFields
 * copies only the header keys that are present, so absent ones keep their current values.
 * toRequestString sends the JSON as a req form field, and markTimeout sets result to -1 with a
 * fixed timeout message.
 */
package app.message.base;

import org.json.JSONObject;

public class BaseRequest{
	public static String codeIdKey = "keyCodeId";
	private static String codeNameKey = "keyCodeName";
	private static String snoKey = "keySno";
	private static String stampKey = "keyStamp";
	public String codeName;
	public int codeId;
	public String sno;
	public String stamp;
	
	public int result=1;
	public String resultStr=null;
	
	/**
	 * The overridable parseJson runs inside the constructor, so a subclass override executes
	 * before that subclass's own field initialisers.
	 */
	public BaseRequest(String jsonStr){
		parseJson(jsonStr);
	}
	
	public BaseRequest(String name,int id){
		codeName = name;
		codeId = id;
	}
	
	public String toJson(){
		JSONObject obj = new JSONObject();
		writeFields(obj);
		return obj.toString();
	}
	
	public void readFields(JSONObject obj){
		try {
			if(obj.has(BaseRequest.codeIdKey)){
				codeId = obj.getInt(BaseRequest.codeIdKey);
			}
			if(obj.has(BaseRequest.codeNameKey)){
				codeName = obj.getString(BaseRequest.codeNameKey);
			}
			if(obj.has(BaseRequest.snoKey)){
				sno = obj.getString(BaseRequest.snoKey);
			}
			if(obj.has(BaseRequest.stampKey)){
				stamp = obj.getString(BaseRequest.stampKey);
			}
			if(obj.has("result")){
				result = obj.getInt("result");
			}
			if(obj.has("resultSt")){
				resultStr = obj.getString("resultSt");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public boolean parseJson(String jsonstr){	
		boolean ret = false;
		try {
			JSONObject obj = new JSONObject(jsonstr);
			readFields(obj);
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	public void writeFields(JSONObject obj){
		try {
			obj.put(BaseRequest.codeIdKey, codeId);
			obj.put(BaseRequest.codeNameKey, codeName);
			// In org.json, putting a null removes the key. An unset sno, stamp or resultStr is
			// therefore absent from the output rather than written as null.
			obj.put(BaseRequest.snoKey, sno);
			obj.put(BaseRequest.stampKey, stamp);
			obj.put("result", result);			
			obj.put("resultSt", resultStr);	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public String getTypeCode(){
		return "r";
	}
	/**
	 * 获得表单形式的请求
	 */
	public String toRequestString(){
		return "req="+toJson();
	}
	
	/**
	 * 标记超时错误;
	 */
	public boolean markTimeout(){
		result = -1;
		resultStr = "connect is timeout,please check your netwrk or maybe the sampleapp server is crash!";
		return true;
	}
}
