/*
 * Runs one JSON POST on its own thread and reports the outcome to a Handler as a Message whose
 * what code says what happened. The target and body come from a RequestObject; a 200 reply is
 * parsed into a ReponseMessage and its status is turned into a what code. Non-200 replies,
 * timeouts, bad addresses and other errors each get their own code. Results reach the caller only
 * through the handler, since run returns nothing.
 */
package com.jalvono.androiddg.http;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalvono.androiddg.model.MessageWhat;
import com.jalvono.androiddg.model.ReponseMessage;
import com.jalvono.androiddg.util.JsonUtil;

import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpTask  extends Thread {

	/**
	 * Receives every result message; sendMessage is called from this worker thread, not the
	 * handler's.
	 */
	private Handler handler;
	private Context mcontext;
	private Message message;
    /**
     * Created once per task object; only the success and unknown-status branches put data in it.
     */
    private Bundle bundle=new Bundle();
	private ReponseMessage re;
	private HttpClient httpclient;
	private RequestObject requestObject;
	/**
	 * Nothing runs until start() is called; run then reads requestObject.uriAPI, jsonObject and
	 * url.
	 */
	public HttpTask(Handler handler,Context mcontext,RequestObject requestObject){
		this.requestObject=requestObject;
		this.mcontext=mcontext;
		this.handler=handler;
	}
	
	@Override
	public void run() {
		message=new Message();
		httpclient=new DefaultHttpClient();
		HttpParams httpParams=httpclient.getParams();
		// Connect waits up to 3000 ms and each socket read up to 5000 ms; exceeding either lands
		// in the timeout catches below and yields EXCEPTIONCONNECTION.
		HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
		HttpConnectionParams.setSoTimeout(httpParams, 5000);
		Log.d("uri", requestObject.uriAPI);
		try{
			HttpPost post=new HttpPost(requestObject.uriAPI);
			StringEntity se = new StringEntity(requestObject.jsonObject.toString());
			Log.d("json",requestObject.jsonObject.toString());
			se.setContentType("application/json");
			post.setEntity(se);
			HttpResponse response=httpclient.execute(post);
			// Only status 200 has its body parsed; any other code goes straight to the INTDEFAULT
			// branch.
			if(response.getStatusLine().getStatusCode()==200){
				String msgs=EntityUtils.toString(response.getEntity());
				// If parsing yields null or an object that is not a ReponseMessage, the exception
				// reaches the generic catch and the handler gets EXCEPTIONUNKONW.
				re=(ReponseMessage)new JsonUtil().returnjsonobject(msgs);
				Log.d("messages",msgs);
				// map the server status onto the handler message code
				if(re.getStatus()==MessageWhat.STATUSSUCCESS){
					// Only success carries the parsed response and the request url, under the keys
					// "reponse" and "url".
					bundle.putSerializable("reponse", re);
					bundle.putString("url", requestObject.url);
					message.setData(bundle);
				    message.what=MessageWhat.SUCESS;
				    handler.sendMessage(message);
				}else if(re.getStatus()==MessageWhat.CANCEL){
					message.what=MessageWhat.CANCEL;
					handler.sendMessage(message);
				
				}else if(re.getStatus()==MessageWhat.UNREGISTER){
					message.what=MessageWhat.UNREGISTER;
					handler.sendMessage(message);
				}else if(re.getStatus()==MessageWhat.CONNECTIONUNENABLE){
					message.what=MessageWhat.CONNECTIONUNENABLE;
					handler.sendMessage(message);
				}else if(re.getStatus()==MessageWhat.DBACCESS){
					message.what=MessageWhat.DBACCESS;
					handler.sendMessage(message);
				}else if(re.getStatus()==MessageWhat.EQUESTDATANULL){
					message.what=MessageWhat.EQUESTDATANULL;
					handler.sendMessage(message);
				}else if(re.getStatus()==MessageWhat.AUTOREGUNENABLE){
					message.what=MessageWhat.AUTOREGUNENABLE;
					handler.sendMessage(message);
				}else if(re.getStatus()==MessageWhat.REGISTERREPEAT){
					message.what=MessageWhat.REGISTERREPEAT;
					handler.sendMessage(message);
				}else if(re.getStatus()==MessageWhat.UPDATEFILESNULL){
					message.what=MessageWhat.UPDATEFILESNULL;
					handler.sendMessage(message);
				}else if(re.getStatus()==MessageWhat.COUNTLACK){
					message.what=MessageWhat.COUNTLACK;
					handler.sendMessage(message);
				}else if(re.getStatus()==MessageWhat.VERSIONEQUAL){
					message.what=MessageWhat.VERSIONEQUAL;
					handler.sendMessage(message);
				}else if(re.getStatus()==MessageWhat.AUTOUPDATEUNENABLE){
					message.what=MessageWhat.AUTOUPDATEUNENABLE;
					handler.sendMessage(message);
				}else if(re.getStatus()==MessageWhat.DOMAINCLIENTNULL){
					message.what=MessageWhat.DOMAINCLIENTNULL;
					handler.sendMessage(message);
				}else if(re.getStatus()==MessageWhat.DOMAININVALIDATE){
					message.what=MessageWhat.DOMAININVALIDATE;
					handler.sendMessage(message);
				}else if(re.getStatus()==MessageWhat.SESSIONTIMEOUT){
					message.what=MessageWhat.SESSIONTIMEOUT;
					handler.sendMessage(message);
				}else{
					// Statuses not listed above become DEFAULT, with the response attached so the
					// handler can still inspect it.
					Log.d("注册失败返回的status值", ""+re.getStatus());
					message.what=MessageWhat.DEFAULT;
					bundle.putSerializable("reponse", re);
					message.setData(bundle);
				    handler.sendMessage(message);
				}
			}else{
				Log.d("返回的StatusCode值", ""+response.getStatusLine().getStatusCode());
				message.what=MessageWhat.INTDEFAULT;
				// The HTTP code travels as a String in obj, for example "404" for a 404 reply, not
				// in the bundle.
				message.obj=""+response.getStatusLine().getStatusCode();
				handler.sendMessage(message);//其它http异常时发送的StatusCode值
			}		
		}catch (ConnectTimeoutException e)
		{
			Log.d("exception", "连接超时");
			message.what=MessageWhat.EXCEPTIONCONNECTION;
			handler.sendMessage(message);
			
		} catch (SocketTimeoutException e) {
			// Read timeouts are reported with the same code as connect timeouts, so the handler
			// cannot tell them apart.
			message.what=MessageWhat.EXCEPTIONCONNECTION;
			handler.sendMessage(message);
		
		}catch(IllegalArgumentException e){
			// Raised, for example, when uriAPI cannot be parsed as a URI; reported as EXCEPTIONIP.
			message.what=MessageWhat.EXCEPTIONIP;
			handler.sendMessage(message);
			
		}catch(Exception e){
			// Any other failure, including I/O errors and parsing problems, maps to
			// EXCEPTIONUNKONW.
			Log.d("exceptions", "其他异常");
			message.what=MessageWhat.EXCEPTIONUNKONW;
			Log.d("kkk", ""+message.what);
			handler.sendMessage(message);
		}finally{
			// Each run has its own client: its connections are released here.
			httpclient.getConnectionManager().shutdown();
		}
	}
	
}
