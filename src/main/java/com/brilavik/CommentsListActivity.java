/*
 * Shows the comment thread for a post whose id arrives in the launching intent. FetchFromApi loads
 * commentsListData and postCommentableData on a background thread, and its onPostExecute calls
 * loadUi, which builds the adapter, so the adapter only reads those fields after the fetch has
 * finished. An empty comment list gets a message stored as its exception, so the adapter draws one
 * message row. Tapping a row's like control starts VoteForComment, which writes commentPost and
 * flips the cached like flag when the response message matches a configured text.
 */
package com.brilavik;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilavik.entity.CommentPostData;
import com.brilavik.entity.CommentsListData;
import com.brilavik.entity.PostCommentableData;
import com.brilavik.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.parse.parser.Parse;

public class CommentsListActivity extends BaseActivity{

	/**
	 * Written by FetchFromApi off the main thread and read on the UI thread afterwards; if it is
	 * still null when loadUi runs, the activity shows a toast and closes.
	 */
	private CommentsListData commentsListData;
	private String articleId;
	/**
	 * Holds the result of the latest vote request and is shared by every VoteForComment task.
	 */
	private CommentPostData commentPost;
	/**
	 * Stays null until the fetch completes; both reply paths check that it is non-null and
	 * commentable before using its id.
	 */
	private PostCommentableData postCommentableData = null; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comments);
		setDefaultBehaviour();
	}
	
	private void setDefaultBehaviour(){
		// The extra key is a string resource, and the same key carries the thread id to
		// PostCommentActivity; without an id there is nothing to load, so the activity closes.
		articleId = getIntent().getStringExtra(getResources().getString(R.string.string_slideshow_articleDetail_videoDetail_postId));
		if(articleId != null){
			fetchCommentsData(articleId);
		}else{
			finish();
		}
	}
	
	private void fetchCommentsData(String articleId){
		new FetchFromApi().execute(articleId);
	}
	
	private void loadUi(){
		CommentAdapter commentAdapter = new CommentAdapter();
		TextView commentsNumber = (TextView)findViewById(R.id.comments_header_replies_mytest);
		ListView list = (ListView)findViewById(R.id.comments_list);
		if(commentsListData != null){
			// Shows the size of the response array, so an empty thread shows 0 even though the
			// list draws one message row.
			commentsNumber.setText(Integer.valueOf(commentsListData.getResponseArray().size())+"");
			list.setAdapter(commentAdapter);
		}else{
			Toast.makeText(CommentsListActivity.this, getResources().getString(R.string.string_articleComment), Toast.LENGTH_LONG).show();
			finish();
		}
	}
	
	private class CommentAdapter extends BaseAdapter{

		LayoutInflater inflater;
		public CommentAdapter() {
			inflater = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		}
		
		@Override
		public int getCount()
		{
			if(commentsListData.getResponseArray().size()>0){
				return commentsListData.getResponseArray().size();
			}else{
				// A single row shows the message when there are no comments
				if(commentsListData.getException() != null){
					return 1;
				}
			}
			return 0;
		}

		@Override
		public Object getItem(int index)
		{
			// The message row has no backing comment, so it yields null.
			if(commentsListData.getResponseArray().size()>0){
				return commentsListData.getResponseArray().get(index);
			}else{
				return null;
			}
			
		}

		@Override
		public long getItemId(int index)
		{
			return index;
		}

		@Override
		public View getView(final int index, View view, ViewGroup parent) {
			ViewHolder viewHolder;
			final String postId;
			if (view == null) {
				// Create a new view for an empty container
				viewHolder = new ViewHolder();
				view = inflater.inflate(R.layout.tupple_comments, null);
				viewHolder.forum = (TextView)view.findViewById(R.id.tupple_comments_conversation);
				viewHolder.name = (TextView)view.findViewById(R.id.tupple_comments_title);
				viewHolder.message = (TextView)view.findViewById(R.id.tupple_comments_description);
				viewHolder.image = (ImageView)view.findViewById(R.id.tupple_comments_image);
				viewHolder.reply = view.findViewById(R.id.tupple_comments_reply);
				viewHolder.like = (TextView)view.findViewById(R.id.tupple_comments_like);
				view.setTag(viewHolder);
			} else {
				// Recycle old view
				viewHolder = (ViewHolder)view.getTag();
			}
			// The message row hides every child except name, which shows the exception text at
			// 17sp.
			if(commentsListData.getResponseArray().size() == 0){
				viewHolder.name.setText(commentsListData.getException());
				viewHolder.name.setTextSize(17);
				viewHolder.forum.setVisibility(View.GONE);
				viewHolder.message.setVisibility(View.GONE);
				viewHolder.image.setVisibility(View.GONE);
				viewHolder.reply.setVisibility(View.GONE);
				viewHolder.like.setVisibility(View.GONE);
			}else{
				// The like control is hidden in comment rows as well; its text and listener are
				// still set below.
				viewHolder.like.setVisibility(View.GONE);
				// Each field is reset to empty when there is no value, so a recycled view never
				// keeps the previous row's text.
				if(commentsListData.getResponseArray().get(index).getDate() != null && !commentsListData.getResponseArray().get(index).getDate().equalsIgnoreCase("")){
					viewHolder.forum.setText(Utils.getInstance().convertDateFormatYYYY_MM_DD(commentsListData.getResponseArray().get(index).getDate()));
				}else{
					viewHolder.forum.setText("");
				}
				if(commentsListData.getResponseArray().get(index).getName() != null && !commentsListData.getResponseArray().get(index).getName().equalsIgnoreCase("")){
					viewHolder.name.setText(commentsListData.getResponseArray().get(index).getName());
				}else{
					viewHolder.name.setText("");
				}
					
				if(commentsListData.getResponseArray().get(index).getMessage() != null && !commentsListData.getResponseArray().get(index).getMessage().equalsIgnoreCase("")){
					// Comment bodies are rendered as HTML rather than as plain text.
					viewHolder.message.setText(Html.fromHtml(commentsListData.getResponseArray().get(index).getMessage()));
				}else{
					viewHolder.message.setText("");
				}
				if(commentsListData.getResponseArray().get(index).getAvatarCache() != null && !commentsListData.getResponseArray().get(index).getAvatarCache().equalsIgnoreCase("")){
					Utils.getInstance().imageDisplay(CommentsListActivity.this, commentsListData.getResponseArray().get(index).getAvatarCache(), viewHolder.image);
				}else{
					// Cancelling any pending load stops an earlier row's avatar from arriving
					// later in this recycled ImageView.
					ImageLoader.getInstance().cancelDisplayTask(viewHolder.image);
					viewHolder.image.setImageDrawable(null);
				}
				// Captured as final so the like listener below can pass this comment's id.
				postId = commentsListData.getResponseArray().get(index).getId();
				
				if(postCommentableData != null && postCommentableData.isCommentable()){
					viewHolder.reply.setVisibility(View.VISIBLE);
					// Reply opens the composer for the whole thread, using the thread id rather
					// than this comment's id.
					viewHolder.reply.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(getApplicationContext(), PostCommentActivity.class);
							intent.putExtra(getResources().getString(R.string.string_slideshow_articleDetail_videoDetail_postId),
									postCommentableData.getId());
							startActivity(intent);
						}
					});					
				}else{
					viewHolder.reply.setVisibility(View.GONE);
				}
				if(commentsListData.getResponseArray().get(index).isLike()){
					viewHolder.like.setText("Unlike");
				}else{
					viewHolder.like.setText("Like");
				}
				viewHolder.like.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The argument order is comment id, row position, clicked view;
						// doInBackground casts params[0..2] in that order.
						new VoteForComment().execute(postId,index,v);
					}
				});
			}
			return view;
		}
		
		private class ViewHolder{
			private TextView name, forum, message,like;
			private ImageView image;
			private View reply;
		}
		
		/**
		 * Sends a like or unlike for one comment, then updates that row's label and the cached
		 * like flag.
		 */
		private class VoteForComment extends AsyncTask<Object, String, Boolean>{
			TextView likeTV = null;
			int tempIndexAsync=0;

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected Boolean doInBackground(Object... params) {
				tempIndexAsync = (Integer)params[1];
				likeTV = (TextView)params[2];
				// With a null id no request is made, so commentPost keeps the result of the
				// previous vote.
				if(params[0] != null)
				{
					// Toggles the current like state of the comment
					commentPost = Parse.getInstance().VoteForArticleComment(getApplicationContext(),params[0].toString(),
							!commentsListData.getResponseArray().get(tempIndexAsync).isLike());
				}
				return true;
			}

			@Override
			protected void onPostExecute(Boolean boolean1) {
				try{
					// The vote counts as successful when the configured message contains the
					// response message; any exception here, including one from a null commentPost,
					// is caught and printed.
					if(getResources().getString(R.string.api_disqus_voteresponsecode_0_message).contains(commentPost.getRespnseErrorMessage()))
					{
						// Flips both the label and the cache together, for example isLike false
						// becomes "Unlike" and true.
						if(!commentsListData.getResponseArray().get(tempIndexAsync).isLike()){
							likeTV.setText("Unlike");
							commentsListData.getResponseArray().get(tempIndexAsync).setLike(true);
						}else{
							likeTV.setText("Like");
							commentsListData.getResponseArray().get(tempIndexAsync).setLike(false);
						}
					}
					// The response message is toasted whether or not the vote succeeded.
					if(commentPost != null && commentPost.getRespnseErrorMessage() != null){
						Toast.makeText(CommentsListActivity.this, commentPost.getRespnseErrorMessage(), Toast.LENGTH_LONG).show();
					}
				}catch(Exception ex){
					ex.printStackTrace();
				}

			}
		}
	}
	
	/**
	 * Shows the screener overlay, loads the comments and the commentable flag, then sets up the
	 * header and calls loadUi.
	 */
	protected final class FetchFromApi extends AsyncTask<Object, String, Boolean> {

		/**
		 * Looked up when the task is constructed, which happens on the UI thread in
		 * fetchCommentsData.
		 */
		private final View screener = findViewById(R.id.screener);

		@Override
		protected void onPreExecute() {
			screener.setVisibility(View.VISIBLE);
		}

		@Override
		protected Boolean doInBackground(Object... args) {

			final String postId = args[0].toString();
				// Both requests run one after the other on the background thread; the returned
				// Boolean is not used.
				commentsListData = Parse.getInstance().getCommentsListData(getApplicationContext(), 
						postId,appState.getDisqusBaseURL());
				postCommentableData = new Parse().isCommentableThread(getApplicationContext(), postId);
			return null;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			screener.setVisibility(View.GONE);
			try{
				// The header post button stays in its layout state unless the thread is
				// commentable.
				if(postCommentableData!= null && postCommentableData.isCommentable()){
					View replyView = findViewById(R.id.comments_header_post);
					replyView.setVisibility(View.VISIBLE);
					replyView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							startActivity(new Intent
									(getApplicationContext(), PostCommentActivity.class).putExtra
									(getResources().getString(R.string.string_slideshow_articleDetail_videoDetail_postId),
									postCommentableData.getId()));
						}
					});
				}
				// Storing the message as the exception makes getCount return 1 and getView draw
				// the message row.
				if(commentsListData != null && commentsListData.getResponseArray().size() <= 0)
				{
					commentsListData.setException(getResources().getString(R.string.message_commentToShare));
				}
				// Runs after the header setup; an exception anywhere in this block is only
				// printed, and loadUi is then skipped.
				loadUi();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}

	}
}
