/*
 * Fetches the user score from the request's URL and parses the returndata object with
 * UserScoreParser. It stores the score and share name in PreferenceStore and returns the UserScore
 * entity for delivery. The network call happens before any cancellation check, so a cancelled task
 * still waits for the response.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.UserScore;
import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.zenvino.parser.UserScoreParser;
import com.quarivo.f2c.ui.utils.PreferenceStore;

final class SettingsTask extends RequestTask {

	final Context context;

	SettingsTask ( String key, RequestParams task, Context context ) { 
		super( key, task );
		this.context = context;
	}
	
	@Override
	public Entity request ( RequestParams task ) {
		HttpRequest httpRequest = new HttpRequest( context, HttpRequest.MODE_TEXT );
		
		httpRequest.setUrl( task.url );
		String xmlString = ( String ) httpRequest.getResponse();
		// Both early returns are inside the try, so the finally block releases the key on cancel,
		// a null body and a parse failure alike.
		try {
			if ( isCancelled() ) {
				return null;
			} else if ( xmlString == null ) {
				return null;
			}
			JSONObject js = new JSONObject( xmlString );
			UserScore set = (UserScore) new UserScoreParser().parseChecked( js.optJSONObject( "returndata" ) );
			PreferenceStore.setUserScore( set.userScore );
			PreferenceStore.setShareName( set.shareName );
			return set;
		} catch ( JsonDataException e ) {
			e.printStackTrace();
		} catch ( JSONException e ) {
			e.printStackTrace();
		} finally {
			RequestHelper.releaseKey( getKey() );
		}
		return null;
	}

	@Override
	public void applyResult ( Entity data, RequestParams task ) {
		task.result = data;
		task.deliver();
	}

}
