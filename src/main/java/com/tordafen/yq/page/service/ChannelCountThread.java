/*
 * Background thread that writes each channel's new unread count to the channel table under the
 * current user's id, pairing channelIds and newCounts by index.
 */
package com.tordafen.yq.page.service;

final class ChannelCountThread extends Thread{

	private final GetChannelNotReadCountService service;

	ChannelCountThread(GetChannelNotReadCountService service){
		this.service = service;
	}

	@Override
	public void run() {
		super.run();
		if(service.channelIds != null && service.newCounts != null){
			for(int i = 0; i < service.channelIds.length; i++){
				service.channelDao.updateChannelCount(service.channelIds[i].intValue(), service.newCounts[i].intValue(), service.user.getId());
			}
		}

	}

}
