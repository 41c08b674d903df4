/*
 * Offers a contact search box plus entries that lead to the address book and to the add-attention
 * screen. initViews sends the search icon, both row layouts and both buttons to onClick. It also
 * gives the two buttons a shared touch listener and the search box an editor listener.
 * searchContacts checks the trimmed key and the networkType inherited from BaseNetworkActivity
 * before opening ContactsSearchActivity with the key.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.quarivo.f2c.BaseNetworkActivity;
import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.ToastUtils;

public class AddContacts extends BaseNetworkActivity implements View.OnClickListener {
    
    /**
     * One listener instance is shared by both buttons.
     */
    private View.OnTouchListener touchListener = new AddContactsTouchListener(this);
    int normalColor;
    int highlightColor;
    
    private Button addAttentionButton;
    private Button addressBookButton;
    RelativeLayout addressBookLayout;
    RelativeLayout addAttentionLayout;
    
    private Drawable searchIcon;
	private Drawable clearIcon;
    
    private EditText searchInput;
    
    private void openSearchResults(String key) {
        Intent search = new Intent(this, ContactsSearchActivity.class);
        search.putExtra("key", key);
        startActivity(search);
    }
    
    private void initViews() {
        initTitleBar();
        normalColor = getResources().getColor(R.color.background_alpha);
        highlightColor = getResources().getColor(R.color.highlight_background2);
        searchIcon = getResources().getDrawable(R.drawable.ico_search);
		clearIcon = getResources().getDrawable(R.drawable.ico_search);
		// Drawables draw only inside set bounds. Both get the search icon's minimum size, which
		// fits both because they load the same resource.
		searchIcon.setBounds(0,0,searchIcon.getMinimumWidth(),searchIcon.getMinimumHeight());
		clearIcon.setBounds(0,0,searchIcon.getMinimumWidth(),searchIcon.getMinimumHeight());
        
        searchInput = (EditText) findViewById(R.id.search_key);
		// The keyboard shows a search action, which goes to the editor listener.
		searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchInput.setInputType(InputType.TYPE_CLASS_TEXT);

		// 软件盘中的事件相应
		searchInput.setOnEditorActionListener(new AddContactsEditorListener(this));
        
        View searchButton = findViewById(R.id.ico_search_new);
        addAttentionButton = (Button) findViewById(R.id.contacts_searchbrand);
        addressBookButton = (Button) findViewById(R.id.contacts_addformnative);
        addressBookLayout = (RelativeLayout) findViewById(R.id.address_book_layout);
        addAttentionLayout = (RelativeLayout) findViewById(R.id.add_attention_layout);
        addressBookLayout.setOnClickListener(this);
        addAttentionLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        addAttentionButton.setOnClickListener(this);
        addressBookButton.setOnClickListener(this);
        addAttentionButton.setOnTouchListener(touchListener);
        addressBookButton.setOnTouchListener(touchListener);
    }
    
    private void initTitleBar() {
        TitleBar titlebar = (TitleBar) findViewById(R.id.title_bar);
        titlebar.setTitleResource(R.string.add_contact).setRightVisible(false).setOnActionListener(new AddContactsCallback(this));
    }

    @Override
    protected void onConnected() {
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connects_view_layout);
        // Must follow setContentView, since every findViewById in initViews needs the layout.
        initViews();
    }

    void searchContacts() {
        // Trimmed before checking, so "  ab " searches "ab", and a key of only spaces counts as
        // empty.
        String key = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            ToastUtils.show(AddContacts.this, R.string.tips_contacts_search_empty);
        } else if (TextUtils.isEmpty(networkType)) {
            ToastUtils.show(AddContacts.this, R.string.tips_network_not_available);
        } else {
            openSearchResults(key);
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ico_search_new:
            	searchContacts();
                break;
            // A row layout and its button open the same screen.
            case R.id.address_book_layout:
            case R.id.contacts_addformnative :
                startActivity(new Intent(AddContacts.this,AddressBookActivity.class));
                break;
            case R.id.add_attention_layout:
            case R.id.contacts_searchbrand:
                startActivity(new Intent(AddContacts.this,AddAttentionActivity.class));
                break;
            default:
                break;
        }
    }
    
    @Override  
    public void onPause(){  
        super.onPause();
        // Pairs with pageStart in onResume under the same page name.
        AnalyticsHelper.pageEnd(this,"AddContacts");
        AnalyticsHelper.shutdown(this);
    }
      
    @Override  
    public void onResume(){  
        super.onResume();
        AnalyticsHelper.pageStart(this,"AddContacts");
        AnalyticsHelper.initialize(this);
    }
    
}
