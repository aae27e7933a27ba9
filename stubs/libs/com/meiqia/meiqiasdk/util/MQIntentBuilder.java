// Stand-in for Meiqia SDK's MQIntentBuilder: the Intent that opens the customer-service chat screen
// (here MQConversationActivity), with the builder's values as extras.
package com.meiqia.meiqiasdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import java.util.HashMap;

public class MQIntentBuilder {
    private final Context context;
    private final Intent intent;

    public MQIntentBuilder(Context context) {
        this.context = context;
        intent = new Intent(context, MQConversationActivity.class);
    }

    /** Keys such as "name", "avatar", "gender", "tel". */
    public MQIntentBuilder setClientInfo(HashMap<String, String> clientInfo) {
        intent.putExtra(MQConversationActivity.CLIENT_INFO, clientInfo);
        return this;
    }

    /** The agent (by user name) who should take the chat. */
    public MQIntentBuilder setScheduledAgent(String agentId) {
        intent.putExtra(MQConversationActivity.SCHEDULED_AGENT, agentId);
        return this;
    }

    /** The app's own id of the customer. */
    public MQIntentBuilder setCustomizedId(String customizedId) {
        intent.putExtra(MQConversationActivity.CUSTOMIZED_ID, customizedId);
        return this;
    }

    /** A text to send as soon as the chat opens. */
    public MQIntentBuilder setPreSendTextMessage(String text) {
        intent.putExtra(MQConversationActivity.PRE_SEND_TEXT, text);
        return this;
    }

    public Intent build() {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
