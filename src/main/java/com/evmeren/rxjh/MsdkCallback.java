/*
 * Moves SDK results onto a Handler thread and into the proxy. SendErrorMsg posts a MSG_LOGIN
 * message whose code 1 triggers OnLoginGame. A MSG_SERVERLIST message must carry a Vector of
 * ServerList; when it holds exactly one entry, that entry is stored in
 * MainRXJHActivity.sServerList before OnLoginGame. The handler holds this object only weakly, so
 * messages that arrive after it is collected are dropped.
 */
package com.evmeren.rxjh;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Vector;

public class MsdkCallback {

    protected String m_testFriendId;

    static final int MSG_LOGIN = 0;
    static final int MSG_SERVERLIST = 1;
    static Handler sHandler = null;
        
    MsdkProxy m_SdkProxy;
    
    public MsdkCallback(MsdkProxy proxy) {
    	m_SdkProxy = proxy;
    	// Each new instance replaces the static handler. Handler() binds to the calling thread's
    	// Looper, so construction must happen on a thread that has one.
    	sHandler = new MsdkCallbackHandler(MsdkCallback.this);
    }

    public void SendErrorMsg( int code ) {
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.arg1 = code;
        sHandler.sendMessage(msg);
    }

    static class MsdkCallbackHandler extends Handler {
    	private WeakReference<MsdkCallback> m_wref; 

    	public MsdkCallbackHandler( MsdkCallback msdkCallback ) {
    		super();
    		m_wref = new WeakReference<MsdkCallback>(msdkCallback);
    	}

		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			MsdkCallback msdkCallback = m_wref.get();
			if( msdkCallback == null )
				return;
			
            switch(msg.what) {
            case MSG_LOGIN:
                if ( msg.what == MSG_LOGIN && msg.arg1 == 1)// LOGIN OK
                {
                	msdkCallback.m_SdkProxy.OnLoginGame();
                }
                break;
            case MSG_SERVERLIST:
                Vector<ServerList> sl = (Vector<ServerList>)msg.obj;
                // Vectors of any other size are ignored.
                if( sl.size() == 1 )
                {
                    MainRXJHActivity.sServerList = sl.get(0);
                    if(msdkCallback.m_SdkProxy!=null)
                    	msdkCallback.m_SdkProxy.OnLoginGame();
                    break;
                }
                
            }
        }};
}
