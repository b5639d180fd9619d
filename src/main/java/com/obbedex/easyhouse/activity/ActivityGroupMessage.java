/*
 * Shows a group's messages in chat order and posts new ones. onCreate binds the views, reads the
 * group from the "serializableData" extra and requests page 1 with up to 100 messages and mtype 0;
 * MessageListCallback reverses them and scrolls to the last one. SendClickListener refuses blank
 * input, sendMessage posts the text with mtype 3, and on success SendMessageCallback clears the
 * input and reloads the whole list.
 */
package com.obbedex.easyhouse.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.library.adapter.GroupMessageAdapter;
import com.obbedex.easyhouse.library.api.GroupApi;
import com.obbedex.easyhouse.library.api.JsonRequestCallBack;
import com.obbedex.easyhouse.library.gsonbean.GroupBean;
import com.obbedex.easyhouse.library.gsonbean.GroupResponse;
import com.obbedex.easyhouse.bean.GroupMessage;
import com.obbedex.easyhouse.library.model.DataHolder;
import com.obbedex.easyhouse.library.model.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityGroupMessage extends BaseActivity{  
    
    Button sendButton;
    ListView messageList;
    EditText inputText;
    GroupMessageAdapter messageAdapter;
    
    /**
     * Rebuilt from each successful reply; a failed load leaves the previous list and adapter in
     * place.
     */
    List<GroupMessage> messages;
    GroupBean group;
    
    /**
     * Posts the text as a message of type 3 for this group; the text has already been checked for
     * blanks by SendClickListener.
     */
    final void sendMessage(String inputStr){
        RequestParams params = new RequestParams("messageGroup");
        params.setAction("add");
        params.put("baseGroupId", group.getId()+"");
        // Posted messages use mtype 3, while the list request uses mtype 0.
        params.put("mtype", "3");
        params.put("description", inputStr);
        
        GroupApi.addMessage(params, new SendMessageCallback(this));
    }
    
    private void initTitleBar(){
        ((LinearLayout)findViewById(R.id.ll_title_right)).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.tv_title_left)).setOnClickListener(new MessageBackClickListener(this));
        ((TextView)findViewById(R.id.tv_title_center)).setText("消息中心"); 
    } 
    
    /**
     * Needs a DataHolder under "serializableData"; loadMessages and sendMessage both use group's
     * id.
     */
    private void readGroup(){
        group = ((DataHolder)getIntent().getExtras().getSerializable("serializableData")).getGroupBean();
    }
    
    private void initViews(){ 
        messageList = (ListView)findViewById(R.id.list_view);
        inputText = (EditText)findViewById(R.id.message);
        sendButton = (Button)findViewById(R.id.submit);
        sendButton.setOnClickListener(new SendClickListener(this)); 
    }
    
    /**
     * Only page 1 with 100 messages is requested, so at most 100 are shown and there is no paging
     * on this screen.
     */
    final void loadMessages(){
        RequestParams params = new RequestParams("messageGroup");
        params.setAction("messagelist");
        params.put("baseGroupId", group.getId()+"");
        params.put("mtype", "0");
        params.put("pageNo", "1");
        params.put("pageSize", "100");
        
        GroupApi.listMessages(params, new MessageListCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_message);
        // initViews and readGroup come before loadMessages, because the request needs group and
        // its reply fills messageList.
        initViews();
        readGroup();
        loadMessages();
        initTitleBar();
    } 

    /** Sends what is typed; an empty text is refused. */
    static class SendClickListener implements View.OnClickListener {
        private final ActivityGroupMessage activity;

        SendClickListener(ActivityGroupMessage activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            String text = activity.inputText.getText().toString();
            if (text.trim().length() == 0) {
                activity.showToast("请填写内容");
                return;
            }
            activity.sendMessage(text);
        }
    }

    /** Sent: the input is cleared and the messages are loaded again. */
    static class SendMessageCallback extends JsonRequestCallBack<GroupResponse> {
        private final ActivityGroupMessage activity;

        SendMessageCallback(ActivityGroupMessage activity) {
            this.activity = activity;
        }

        @Override
        public void onJsonRequestCallBack(boolean result, GroupResponse response, VolleyError error) {
            if (result) {
                activity.inputText.setText("");
                activity.loadMessages();
            } else {
                activity.showToast(response != null && response.msg != null ? response.msg : "发送失败");
            }
        }
    }

    /** Shows the messages, the newest at the bottom in view. */
    static class MessageListCallback extends JsonRequestCallBack<GroupResponse> {
        private final ActivityGroupMessage activity;

        MessageListCallback(ActivityGroupMessage activity) {
            this.activity = activity;
        }

        @Override
        public void onJsonRequestCallBack(boolean result, GroupResponse response, VolleyError error) {
            // On failure the toast prefers the server's message, and the messages already shown
            // stay on screen.
            if (!result || response.messageGroups == null) {
                activity.showToast(response != null && response.msg != null ? response.msg : "消息获取失败");
                return;
            }
            activity.messages = new ArrayList<GroupMessage>();
            if (response.messageGroups.list != null) {
                activity.messages.addAll(response.messageGroups.list);
            }
            // The server lists newest first; a chat reads oldest first.
            Collections.reverse(activity.messages);
            activity.messageAdapter = new GroupMessageAdapter(activity, activity.messages);
            activity.messageList.setAdapter(activity.messageAdapter);
            if (!activity.messages.isEmpty()) {
                // Moves to the last row after the reversal, which is the newest message; with 5
                // messages, that is position 4.
                activity.messageList.setSelection(activity.messages.size() - 1);
            }
        }
    }

    static class MessageBackClickListener implements View.OnClickListener {
        private final ActivityGroupMessage activity;

        MessageBackClickListener(ActivityGroupMessage activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Closes the message center and returns to the group home.
            activity.finish();
        }
    }
}
