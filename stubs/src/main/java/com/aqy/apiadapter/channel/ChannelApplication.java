// Stand-in for the aqy channel SDK's Application base class.
package com.aqy.apiadapter.channel;

import android.app.Application;

public class ChannelApplication extends Application {
}
