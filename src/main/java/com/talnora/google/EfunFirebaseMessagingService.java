/*
 * Receives Firebase cloud messages and lets EfunMessageParse flatten each one into a map. The
 * title, body and data entries are pulled out and handed back to the same parser's consumerData,
 * with true as the second argument.
 */
package com.talnora.google;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.message.EfunMessageParse;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

public class EfunFirebaseMessagingService extends FirebaseMessagingService {

	private static final String TAG = "efunGoogle";
	
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		EfunLogUtil.logI("onMessageReceived  "+remoteMessage.getFrom());
		EfunMessageParse parse = new EfunMessageParse();
		Map<String, Object> readRemoteMessage = parse.readRemoteMessage(remoteMessage);
		String title = null;
		String body = null;
		HashMap<String, String> data = null;
		// Each key is optional, so a missing entry leaves its variable null. A key that is present
		// with a null value would make toString throw.
		if(readRemoteMessage.containsKey("title")){
			title =  readRemoteMessage.get("title").toString();
		}
		
		if(readRemoteMessage.containsKey("body")){
			body = readRemoteMessage.get("body").toString();
		}
		
		if(readRemoteMessage.containsKey("data")){
			// This is an unchecked cast, so a data value that is not a HashMap throws
			// ClassCastException here.
			data = (HashMap<String, String>) readRemoteMessage.get("data");
		}
		parse.consumerData(EfunFirebaseMessagingService.this,true, title,body,data);
	}


	@Override
	public void onDeletedMessages() {
		// This override only defers to the superclass.
		super.onDeletedMessages();
	}
}
