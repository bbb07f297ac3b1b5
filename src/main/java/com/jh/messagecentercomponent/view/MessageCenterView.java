/*
 * Loads itself once attached. It takes a fresh code, registers for events, posts
 * MessageCenterInitEvent, and queries the grouped messages, fetching the business groups first
 * when none are known. On detach it unregisters and posts MessageCenterDestroyEvent with the same
 * code. Every data path ends in show, which stores the flat messages, regroups them through
 * UpdateMessageGroupUtil and refreshes the adapter, which only reads groups. A tap posts the
 * newest message's business JSON, and a long press toggles the group's pin.
 */
package com.jh.messagecentercomponent.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.bean.ContextDTO;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponent.database.TopDBHelper;
import com.jh.messagecentercomponent.interfaces.ICallBack;
import com.jh.messagecentercomponent.model.BusinessGroupMessageDTO;
import com.jh.messagecentercomponent.task.QueryBusinessGroupMessageTask;
import com.jh.messagecentercomponent.task.QueryBusinessGroupTask;
import com.jh.messagecentercomponent.utils.MCGlobalVariable;
import com.jh.messagecentercomponent.utils.UpdateMessageGroupUtil;
import com.jh.messagecentercomponent.utils.UpdateRedPointUtil;
import com.jh.messagecentercomponentinterface.event.BusinessMessageClickEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterDestroyEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterInitEvent;
import com.jh.messagecentercomponentinterface.event.MessageNotifyEvent;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jinher.commonlib.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 消息中心列表: one row per business group with its newest message. While attached it holds a
 * code under which the business components register their handlers.
 */
public class MessageCenterView extends ListView {
	/**
	 * A new random value for each attach; the init and destroy events of one attach carry the same
	 * value.
	 */
	private String code;
	/**
	 * The flat list that regrouping always starts from; show replaces it.
	 */
	private List<BusinessMessageDTO> messages = new ArrayList<BusinessMessageDTO>();
	/**
	 * What the adapter reads; only show replaces it.
	 */
	private List<BusinessGroupMessageDTO> groups = new ArrayList<BusinessGroupMessageDTO>();
	private final GroupAdapter adapter = new GroupAdapter();

	public MessageCenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The adapter is set once; later changes go through notifyDataSetChanged.
		setAdapter(adapter);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		code = UUID.randomUUID().toString();
		// Registration comes before the init event is posted, so messages notified in reply are
		// not missed.
		EventControler.getDefault().register(this);
		EventControler.getDefault().post(new MessageCenterInitEvent(code));
		// 没有业务分组时先查询分组
		if (MCGlobalVariable.map.size() == 0) {
			// queryMessages runs only from this task's success, so grouping never starts before
			// the groups are known.
			ConcurrenceExcutor.getInstance().addTask(new QueryBusinessGroupTask() {
				@Override
				public void success() {
					queryMessages();
				}
			});
		} else {
			queryMessages();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregistering first means no event reaches the view after it has left the window.
		EventControler.getDefault().unregister(this);
		EventControler.getDefault().post(new MessageCenterDestroyEvent(code));
		super.onDetachedFromWindow();
	}

	private void queryMessages() {
		// The current code is sent with the query, which answers through the ICallBack.
		ConcurrenceExcutor.getInstance().addTask(new QueryBusinessGroupMessageTask(getContext(), code,
				new ICallBack<List<BusinessGroupMessageDTO>>() {
					@Override
					public void success(List<BusinessGroupMessageDTO> result) {
						// The groups are flattened back into messages, because show regroups from
						// a flat list.
						List<BusinessMessageDTO> all = new ArrayList<BusinessMessageDTO>();
						for (BusinessGroupMessageDTO group : result) {
							all.addAll(group.getMessages());
						}
						// messages notified while the query ran stay
						for (BusinessMessageDTO message : messages) {
							if (!contains(all, message)) {
								all.add(message);
							}
						}
						show(all);
					}

					@Override
					public void fail(String errorMessage) {
					}
				}));
	}

	/**
	 * Two messages are the same when both their message id and business code match;
	 * TextUtils.equals counts two nulls as equal.
	 */
	private static boolean contains(List<BusinessMessageDTO> list, BusinessMessageDTO message) {
		for (BusinessMessageDTO item : list) {
			if (TextUtils.equals(item.getMessageId(), message.getMessageId())
					&& TextUtils.equals(item.getBusinessCode(), message.getBusinessCode())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * New messages of a business join the rows; the red point is set while the list is not shown.
	 */
	public void onEventMainThread(MessageNotifyEvent event) {
		for (BusinessMessageDTO message : event.getBusinessMessages()) {
			// A message without a code takes the event's code, so grouping can find its group
			// through tempMap.
			if (message.getBusinessCode() == null) {
				message.setBusinessCode(event.getMsgCode());
			}
			// Appended to the list that show keeps, so notified messages build up until a query
			// result replaces it.
			messages.add(message);
		}
		show(messages);
		// isShown also checks the ancestors and attachment, so a hidden parent page counts as not
		// shown.
		if (!isShown()) {
			UpdateRedPointUtil.getInstance().setRedPoint();
		}
	}

	/**
	 * The list passed in becomes the stored one, so later notifications add to it.
	 */
	private void show(List<BusinessMessageDTO> all) {
		messages = all;
		groups = UpdateMessageGroupUtil.reSetMessage(getContext(), all);
		adapter.notifyDataSetChanged();
	}

	private class GroupAdapter extends BaseAdapter implements OnClickListener, OnLongClickListener {
		/**
		 * Month-day and 24-hour time in the default locale, without the year.
		 */
		private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

		@Override
		public int getCount() {
			return groups.size();
		}

		@Override
		public Object getItem(int position) {
			return groups.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id, so ids change whenever the groups are reordered.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused; every field, the background and the tag are set again
			// below, so nothing of the previous group remains.
			View row = convertView != null ? convertView
					: LayoutInflater.from(getContext()).inflate(R.layout.message_center_item, parent, false);
			BusinessGroupMessageDTO group = groups.get(position);
			// Element 0 is the newest message, since each group was sorted newest first and is
			// never empty.
			BusinessMessageDTO newest = group.getMessages().get(0);
			((ImageView) row.findViewById(R.id.message_center_item_icon)).setImageResource(newest.getDefaultId());
			((TextView) row.findViewById(R.id.message_center_item_name)).setText(group.getGroupName());
			((TextView) row.findViewById(R.id.message_center_item_content)).setText(newest.getMessageContent());
			((TextView) row.findViewById(R.id.message_center_item_time)).setText(format.format(new Date(newest
					.getMessageTime())));
			// -1 marks an unpinned group, which gets a transparent background; pinned rows get the
			// top color.
			row.setBackgroundResource(group.getTopTime() == -1 ? android.R.color.transparent
					: R.color.message_center_top);
			// The tag carries the group to the click handlers, which this adapter implements
			// itself.
			row.setTag(group);
			row.setOnClickListener(this);
			row.setOnLongClickListener(this);
			return row;
		}

		@Override
		public void onClick(View row) {
			// Only the group's newest message is sent, and the view's context must be an Activity
			// for the cast.
			BusinessMessageDTO newest = ((BusinessGroupMessageDTO) row.getTag()).getMessages().get(0);
			EventControler.getDefault().post(
					new BusinessMessageClickEvent(newest.getBusinessJson(), (Activity) getContext()));
		}

		/** 长按置顶或取消置顶 */
		@Override
		public boolean onLongClick(View row) {
			BusinessGroupMessageDTO group = (BusinessGroupMessageDTO) row.getTag();
			// A pin time of -1 means unpinned, so the long press pins (1); otherwise it unpins
			// (0). The current time is passed either way.
			TopDBHelper.getInstance(getContext()).saveTop(group.getGroupId(), group.getTopTime() == -1 ? 1 : 0,
					ContextDTO.getCurrentUserId(), System.currentTimeMillis());
			// Regrouping reads the pin times again through TopDBHelper, so the row moves to its
			// new place at once.
			show(messages);
			// Returning true consumes the long press, so no click follows it.
			return true;
		}
	}
}
