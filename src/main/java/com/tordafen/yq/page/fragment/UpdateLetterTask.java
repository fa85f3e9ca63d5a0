/*
 * On each tick of MyselfFragment's five-second timer, starts HttpUpdateLetterService and posts a
 * message with what set to 1 to the fragment's handler, because run executes on the timer thread
 * rather than the UI thread.
 */
package com.tordafen.yq.page.fragment;

import android.content.Intent;
import android.os.Message;

import com.tordafen.yq.page.service.HttpUpdateLetterService;

import java.util.TimerTask;

final class UpdateLetterTask extends TimerTask {
	final MyselfFragment fragment;
	UpdateLetterTask(MyselfFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run() {
		Intent intent = new Intent(fragment.getActivity(), HttpUpdateLetterService.class);
		fragment.getActivity().startService(intent);
		Message message = new Message();
        message.what = 1;
        fragment.handler.sendMessage(message);
	}

	
}
