// Stand-in for Meiqia SDK's chat screen: says that the customer-service chat is not available here.
// MQIntentBuilder's values arrive as the extras named below.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MQConversationActivity extends Activity {
    public static final String CLIENT_INFO = "clientInfo";
    public static final String SCHEDULED_AGENT = "scheduledAgent";
    public static final String CUSTOMIZED_ID = "customizedId";
    public static final String PRE_SEND_TEXT = "preSendTextMessage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("在线客服在此不可用");
        setContentView(text);
    }
}
