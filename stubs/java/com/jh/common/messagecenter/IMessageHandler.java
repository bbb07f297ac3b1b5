// Stand-in for the app platform's push message handler, added to SocketApi.
package com.jh.common.messagecenter;

public interface IMessageHandler {

	void handleMessage(long packId);

	void handleMessage(MessagePacket message);
}
