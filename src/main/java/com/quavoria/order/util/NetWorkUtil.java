/*
 * streamToStr reads a whole stream and decodes it as UTF-8. The two getResponse overloads call a
 * .NET SOAP service in the tempuri.org namespace. The first sends the map entries as parameters,
 * using SOAP 1.2, a fixed endpoint and the 10-second timeout. The second sends no parameters,
 * using SOAP 1.0, the caller's URL and the transport's default timeout. Both return the response
 * object's toString().
 */
package com.quavoria.order.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 网络工具类
 */
public class NetWorkUtil {
	/**
	 * The timeout is in milliseconds and is passed to HttpTransportSE.
	 */
	public final static int timeout = 10000;

	public static String streamToStr(InputStream is) {
        try {
            ByteArrayOutputStream  bo = new ByteArrayOutputStream();
            int i = -1;
            byte[] data = new byte[1024];
            while((i = is.read(data))!=-1){
                // Only the i bytes actually read are copied, so a final partial chunk adds no
                // stale bytes.
                bo.write(data, 0, i);
            }
            is.close();
            bo.close();
            byte[] result = bo.toByteArray();
            // Decoding once after all chunks are joined keeps a multi-byte UTF-8 character from
            // being split across the 1024-byte boundaries.
            return  new String(result,"UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Null is returned only when an IOException is caught.
        return null;
    }

	public static String getResponse(String methodName,
			HashMap<String, Object> properties) throws Exception {
		String url = "http://webservice.example/AppWebService.asmx";
		// 指定webservice的命名空间和调用的方法名
		SoapObject rpc = new SoapObject("http://tempuri.org/", methodName);
		// 设置需调用WebService接口需要传入的参数
		for (Object key : properties.keySet()) {

			// Every key must be a String or the cast throws, and HashMap iteration gives no fixed
			// parameter order.
			rpc.addProperty((String) key, properties.get(key));

		}
		// 生成调用WebService方法的SOAP请求信息，并指定SOAP的版本
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER12);

		envelope.bodyOut = rpc;
		// 设置是否调用的是.Net开发的WebService
		envelope.dotNet = true;
		// 等价于envelope.bodyOut = rpc;
		envelope.setOutputSoapObject(rpc);

		HttpTransportSE ht = new HttpTransportSE(url, timeout);
		ht.debug = true;
		// Exceptions from the call are printed here and not rethrown, and the response is still
		// read from the envelope afterwards.
		try {
			// 调用WebService
			ht.call("http://tempuri.org/" + methodName, envelope);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// 获取返回的数据
		Object object = envelope.getResponse();
		// 获取返回的结果
		return (object.toString());
	}

	public static String getResponse(String methodName, String baseUrl)
			throws Exception {
		// 指定webservice的命名空间和调用的方法名
		SoapObject rpc = new SoapObject("http://tempuri.org/", methodName);
		// 生成调用WebService方法的SOAP请求信息，并指定SOAP的版本
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		envelope.bodyOut = rpc;
		// 设置是否调用的是.Net开发的WebService
		envelope.dotNet = true;
		// 等价于envelope.bodyOut = rpc;
		envelope.setOutputSoapObject(rpc);

		// No timeout argument is given, so the transport's default applies.
		HttpTransportSE ht = new HttpTransportSE(baseUrl);
		ht.debug = true;
		// 调用WebService
		ht.call("http://tempuri.org/" + methodName, envelope);
		// 获取返回的数据
		Object object = envelope.getResponse();
		// 获取返回的结果
		return (object.toString());
	}
}
