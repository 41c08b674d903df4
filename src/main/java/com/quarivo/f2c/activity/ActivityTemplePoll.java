/*
 * Shows one poll's summary screen and sends the user either to the voting form or to the results.
 * onCreate binds the views and calls loadPoll, whose response goes to callback; fillPollData then
 * copies pollData into the views and sets hasVoted. A tap on the vote button first requires a
 * logged-in user (LoginActivity, request 100). After that, vote opens the results screen, or packs
 * every question into parcelables for ActivityTemplePollRadio (request 0). A successful return
 * from that form reloads the poll and switches the button to the voted label.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.types.Answer;
import com.quarivo.f2c.mould.types.PollQuestion;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.TemplePollParcelable;
import com.quarivo.f2c.view.TitleBar;

import java.util.ArrayList;

public class ActivityTemplePoll extends Activity implements View.OnClickListener {
    TextView voteCountText;
    private TextView titleText;
    private TextView statusText;
    private TextView contentText;
    private ImageView coverImage;
    private ImageView thumbnailImage;
    private TextView voteButton;
    private ImageView avatarImage;
    private TitleBar titleBar;
    private String pollId;
    private TextView nameText;

    String voteCountFormat;
    
    /**
     * Sent to LoginActivity as the "position" extra; inside onActivityResult the parameter of the
     * same name hides this field.
     */
    private int resultCode = 1000;
    
    /**
     * Decides what vote does: true opens the results screen, false opens the question form. It is
     * set from pollData in fillPollData and forced to true after a successful vote.
     */
    private boolean hasVoted = false; 
    
    /**
     * Stays null until a response is stored; fillPollData and vote both return early while it is
     * null.
     */
    Post pollData;
    
    /**
     * Receives the response of every loadPoll request, including the reload after a vote.
     */
    RequestListener callback = new ActivityTemplePollCallback(this);
      
    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleResource(R.string.summary).setRightVisible(false).setOnActionListener(new PollTitleAction(this));
    }

    /**
     * Assumes pollData.activity is non-null whenever pollData is.
     */
    final void fillPollData() {
        if (pollData == null) {
            return;
        }
               
        Resources resources = getResources();   
        
        String enabled = pollData.status;
        // A status of "0" counts as already voted, so the button leads to results instead of the
        // form, and the status label is shown. Any other value, or none, hides the label.
        if (!TextUtils.isEmpty(enabled) && "0".equals(enabled)) {
            pollData.isVote = true;
            statusText.setVisibility(View.VISIBLE);
        } else {
            statusText.setVisibility(View.GONE);
        }
        
        // Read after the status check so that a "0" status overrides the server's isVote flag.
        hasVoted = pollData.isVote;
        if (hasVoted) {
            voteButton.setText(resources.getString(R.string.vote));
        }

        titleBar.setTitle(pollData.activity.innerTitle);
        // With no theme title, both the poster name and the avatar are hidden; otherwise the
        // avatar path is joined to AppConfig.imageBaseUrl.
        if (TextUtils.isEmpty(pollData.activity.themeTitle)) {
            nameText.setVisibility(View.GONE);
            avatarImage.setVisibility(View.GONE);
        } else {
            nameText.setText(pollData.activity.themeTitle);
            ImageLoaderHelper.displayImage(AppConfig.imageBaseUrl + pollData.activity.themeImgPath, avatarImage);
        }

        // The view's current width is read when the data arrives and is passed with a height of
        // 360 to build the sized image URL.
        int picWidth = coverImage.getWidth();
        String url = ApiRequestBuilder.appendSizeSuffix(pollData.activity.inletImgPath, picWidth, 360);
        ImageLoaderHelper.displayImage(url, coverImage);
        
        ImageLoaderHelper.displayImage(pollData.activity.thumbnailUrl, thumbnailImage);
        
        // The title and each paragraph of the content get the same leading indent, because every
        // newline in the content is followed by it: "a\nb" becomes indent+"a\n"+indent+"b". Empty
        // content leaves the text view as it was.
        titleText.setText("　　" + pollData.activity.inletTitle);
        String postContent = pollData.activity.inletContent;
        if (!TextUtils.isEmpty(postContent)) {
            postContent = postContent.replace("\n", "\n　　");
            contentText.setText("　　" + postContent);
        }
    }

    /**
     * 投票
     */
    public void vote() {
        // Already voted: open the results screen for this poll id instead of the form.
        if (hasVoted) {
            Intent intent = new Intent(getApplicationContext(), VoteResultActivity.class);
            intent.putExtra("tId", pollId);
            startActivity(intent);
            return;
        }
        if (pollData == null || pollData.activity.questions == null) {
            return;
        }

        Intent intent = new Intent(getApplicationContext(), ActivityTemplePollRadio.class);

       ArrayList<TemplePollParcelable> list = new ArrayList<TemplePollParcelable>();
        ArrayList<PollQuestion> que = pollData.activity.questions;

        String title = pollData.activity.wid;
        // With an empty question list no form is started.
        if (que != null && que.size() > 0) {
            for (PollQuestion v : que) {
            	
            	ArrayList<Answer> atemp = v.answers;   // answers of this question
            	// Parallel arrays: index i holds the text and the id of the same answer, so the
            	// form can map a chosen option back to its id.
            	String[] ansTitle = new String[atemp.size()];   // for answer titles
    	        String[] ansId = new String[atemp.size()];   	// for answer id

            	for(int i = 0; i < atemp.size(); i ++){
   	                 ansTitle[i] = atemp.get(i).answer;
   	                 ansId[i] = atemp.get(i).id;
   	            }
            	
            	// One parcelable per question carries its style, text and answers, plus the
            	// activity wid and the poll id; the list keeps question order.
            	TemplePollParcelable obj = new TemplePollParcelable(v.style, v.question, ansTitle, title, v.id, ansId, pollId);
                list.add(obj);
            }
            // Bind ArrayList of Parcelable Objects
            Bundle bundle = new Bundle();
            // The form reads the list back under the same "Ben" key.
            bundle.putParcelableArrayList("Ben", list);
            intent.putExtras(bundle);
            // Start Intent
            startActivityForResult(intent, 0);
        }
    }
    
    /**
     * 加载文章
     * @param tid   文章id
     */
    public void loadPoll(String tid, String type) {
        // Requests the poll for the stored CMS user id and the given id; the result is handled by
        // callback.
        ApiRequests.getUserTopicInfo(this, PreferenceStore.getCmsUserId(), tid, callback);
    }
                   
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // Login returns here with request code 100. RESULT_OK retries the vote, so the user
            // needn't tap again.
            if (resultCode == RESULT_OK) {
                vote();
            }
        } else {
            // Any other request code comes from the form that vote starts with code 0. On
            // RESULT_OK the poll is reloaded, and the button gets the voted label at once, without
            // waiting for the reload.
            if (resultCode == RESULT_OK) {
                loadPoll(pollId, "2");
                hasVoted = true;
                voteButton.setText(getResources().getString(R.string.vote));
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vote_result :
                // A user id of -1 or a logged-out flag sends the user to login first;
                // onActivityResult retries vote when login succeeds.
                if (-1 == PreferenceStore.getUserId() || PreferenceStore.isLoggedOut()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("position", resultCode);
                    intent.putExtra("from", 1);
                    startActivityForResult(intent, 100);
                    return;
                }
                vote();
                break;
            case R.id.back :
                finish();
                break;
            default :
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poll_skin);

        initTitleBar();
        
        final Bundle bundle = getIntent().getExtras();
        // Requires extras holding "tid"; getExtras() returns null when the intent has none, and
        // this line would then throw.
        pollId = bundle.getString("tid");
        titleText = (TextView) findViewById(R.id.title);
        voteCountText = (TextView) findViewById(R.id.vote_count);
        statusText = (TextView) findViewById(R.id.vote_expire);
        contentText = (TextView) findViewById(R.id.content);
        coverImage = (ImageView) findViewById(R.id.cover);
        thumbnailImage = (ImageView) findViewById(R.id.thumbnail);
        voteButton = (TextView) findViewById(R.id.vote_result);
        avatarImage = (ImageView) findViewById(R.id.poster_avatar);
        nameText = (TextView) findViewById(R.id.poster_name);
        
        voteCountFormat = getResources().getString(R.string.vote_count_format);
        
        // Only the vote button is registered, so onClick receives only its taps.
        voteButton.setOnClickListener(this);
        
        loadPoll(pollId, "2");
    }
    
    @Override
    public void onPause() {
        super.onPause();
        ImageLoaderHelper.clearMemoryCache();
        // Each pause ends the analytics page that onResume opened under the same name, so the two
        // names must match.
        AnalyticsHelper.pageEnd(this,"投票首页");
        AnalyticsHelper.shutdown(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        ImageLoaderHelper.clearDiskCache();
        AnalyticsHelper.pageStart(this,"投票首页");
        AnalyticsHelper.initialize(this);
    }
}
