/*
 * Binds a private-letter conversation. Each row's layout depends on whether the current account
 * sent the letter and whether its text is a share, meaning a JSON object with title, msg and
 * docid. Share rows show their title and message, open the warning detail on tap and copy on long
 * press; plain rows show the text and copy on long press. Each bind inflates a fresh view rather
 * than reusing convertView. The static copy method puts text on the clipboard with whichever API
 * the running SDK level offers.
 */
package com.tordafen.yq.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tordafen.app.AppContext;
import com.tordafen.app.base.BasesAdapter;
import com.tordafen.app.util.DateUtils;
import com.tordafen.yq.bean.PrivateLetter;
import com.nfmedia.yq.R;

import java.util.Date;

public class PrivateLetterAdapter extends BasesAdapter<PrivateLetter> {

    Context context;
    public String sender;
    public String recipient;

    public PrivateLetterAdapter(Context context) {
        super(context);
        this.context = context;
        // The account name is read once, at construction. Letters whose sender equals it take the
        // first branch of getView; if it is null, every row takes the second branch.
        sender = AppContext.context().getAccuntName();
    }

    @SuppressLint("NewApi")
    public static void copy(String content, Context context) {

        // Below Honeycomb, the text ClipboardManager takes plain text, and content must be
        // non-null because it is trimmed without a check. From Honeycomb on, a ClipData labelled
        // "simple text" is used, and a null content or missing clipboard service skips the copy.
        // The toast shows in either case.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(content.trim());
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null && content != null) {
                android.content.ClipData clip = android.content.ClipData.newPlainText("simple text", content.trim());
                clipboard.setPrimaryClip(clip);
            }
        }
        Toast.makeText(context, context.getResources().getString(R.string.Clipboard), Toast.LENGTH_SHORT).show();
    }

    /** Whether the letter is a share: it names title, msg and docid and parses as a JSON object. */
    static boolean isShare(String msg) {
        // msg must be non-null. The cheap substring test runs first so only likely shares get
        // parsed; example: "see title" lacks msg and docid and returns false without parsing.
        if (!(msg.contains("title") && msg.contains("msg") && msg.contains("docid"))) {
            return false;
        }
        try {
            // A parse error from fastjson is caught and counts as a non-share.
            return JSON.parseObject(msg) != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PrivateLetterViewHolder holder = null;
        PrivateLetter item = mData.get(position);

        // equals is called on the letter's sender, so that value must be non-null.
        if (item.getSender().equals(sender)) {

            // A share is a JSON object whose text holds title, msg and docid; any other text,
            // even one naming the three words, is shown as text.
            if (isShare(item.getMsg())) {

                holder = new PrivateLetterViewHolder(this);
                convertView = mInflater.inflate(R.layout.private_letter_item_share, null);
                holder.head = (ImageView) convertView.findViewById(R.id.user_head);
                holder.title = (TextView) convertView.findViewById(R.id.user_title);
                holder.content = (TextView) convertView.findViewById(R.id.user_content);
            } else {
                holder = new PrivateLetterViewHolder(this);
                convertView = mInflater.inflate(R.layout.private_letter_item_right, null);
                holder.head = (ImageView) convertView.findViewById(R.id.user_head);
                holder.content = (TextView) convertView.findViewById(R.id.user_content);
            }


        } else {

            if (isShare(item.getMsg())) {

                holder = new PrivateLetterViewHolder(this);
                convertView = mInflater.inflate(R.layout.private_letter_item_share_right, null);
                holder.head = (ImageView) convertView.findViewById(R.id.user_head);
                holder.title = (TextView) convertView.findViewById(R.id.user_title);
                holder.content = (TextView) convertView.findViewById(R.id.user_content);
            } else {
                holder = new PrivateLetterViewHolder(this);
                convertView = mInflater.inflate(R.layout.private_letter_item_left, null);
                holder.head = (ImageView) convertView.findViewById(R.id.friend_head);
                holder.content = (TextView) convertView.findViewById(R.id.friend_content);
            }
        }


        // Every layout must contain content_zone and date views, and the share layouts must also
        // contain user_title, or the setText calls below fail.
        holder.contentZone = (LinearLayout) convertView.findViewById(R.id.content_zone);

        //预警分享消息
        if (isShare(item.getMsg())) {

            // The JSON title fills the content view and msg fills the title view.
            JSONObject object = JSON.parseObject(item.getMsg());
            holder.content.setText(object.getString("title"));
            holder.title.setText(object.getString("msg"));
            // Share rows attach both listeners to content_zone only, so touches outside it do
            // nothing. Plain rows attach the long press to the whole row.
            holder.contentZone.setOnLongClickListener(new ShareLetterLongClickListener(this, holder));
            holder.contentZone.setOnClickListener(new OpenWarningClickListener(this, object));

        } else {
            holder.content.setText(item.getMsg());
            convertView.setOnLongClickListener(new TextLetterLongClickListener(this, holder));
        }

        holder.date = (TextView) convertView.findViewById(R.id.date);

        // getCrtime is passed to Date as milliseconds since the epoch before it is formatted.
        holder.date.setText(DateUtils.formatDate(new Date(item.getCrtime()), "yyyy-MM-dd HH:mm:ss"));
        return convertView;
    }

}
