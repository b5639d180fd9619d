package com.obbedex.easyhouse.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obbedex.easyhouse.R;
import com.obbedex.easyhouse.library.adapter.GroupMessageAdapter;
import com.obbedex.easyhouse.library.api.GroupApi;
import com.obbedex.easyhouse.library.gsonbean.GroupBean;
import com.obbedex.easyhouse.library.gsonbean.GroupMessage;
import com.obbedex.easyhouse.library.model.DataHolder;
import com.obbedex.easyhouse.library.request.RequestParams;

import java.util.List;

public class ActivityGroupMessage extends BaseActivity{  
    
    Button sendButton;
    ListView messageList;
    EditText inputText;
    GroupMessageAdapter messageAdapter;
    
    List<GroupMessage> messages;
    GroupBean group;
    
    /**
     * Posts the user's text to this group with mtype "3".
     */
    final void sendMessage(String inputStr){
        RequestParams params = new RequestParams("messageGroup");
        params.setAction("add");
        params.put("baseGroupId", group.getId()+"");
        params.put("mtype", "3");
        params.put("description", inputStr);
        
        GroupApi.addMessage(params, new SendMessageCallback(this));
    }
    
    private void initTitleBar(){
        ((LinearLayout)findViewById(R.id.ll_title_right)).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.tv_title_left)).setOnClickListener(new MessageBackClickListener(this));
        ((TextView)findViewById(R.id.tv_title_center)).setText("消息中心"); 
    } 
    
    private void readGroup(){
        group = ((DataHolder)getIntent().getExtras().getSerializable("serializableData")).getGroupBean();
    }
    
    private void initViews(){ 
        messageList = (ListView)findViewById(R.id.lv_group_message);
        inputText = (EditText)findViewById(R.id.et_group_message);
        sendButton = (Button)findViewById(R.id.btn_msg_send);
        sendButton.setOnClickListener(new SendClickListener(this)); 
    }
    
    /**
     * Fetches one page of up to 100 messages with mtype "0". No further pages are ever requested.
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
        // The views are bound first. readGroup must come before loadMessages, which reads
        // group.getId().
        initViews();
        readGroup();
        loadMessages();
        initTitleBar();
    } 
}
