/*
 * Tests how business message groups are fetched and how messages are sorted into them. A
 * group-change packet makes the component query the backend, store the groups in
 * BusinessGroupDBHelper, fill MCGlobalVariable.tempMap and map, set the default group id, and post
 * a MessageInsertBusinessEvent that this test object receives through onEvent. The second test
 * groups messages with UpdateMessageGroupUtil and pins groups per user through TopDBHelper.
 */
package com.jh.messagecentercomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jh.common.login.LoginActivity;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponent.database.BusinessGroupDBHelper;
import com.jh.messagecentercomponent.database.TopDBHelper;
import com.jh.messagecentercomponent.model.BusinessGroupMessageDTO;
import com.jh.messagecentercomponent.task.QueryBusinessGroupTask;
import com.jh.messagecentercomponent.utils.MCGlobalVariable;
import com.jh.messagecentercomponent.utils.UpdateMessageGroupUtil;
import com.jh.messagecentercomponentinterface.interfaces.MessageCenterConstants;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jinher.commonlib.MessageInsertBusinessEvent;
import com.jinher.commonlib.MessageRemindDTO;
import com.jinher.commonlib.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusinessGroupTest {
	/**
	 * Filled by onEvent only after the test registers this object on the event bus.
	 */
	private final List<String> reminded = new ArrayList<String>();

	@Before
	public void setUp() {
		McTest.reset();
	}

	public void onEvent(MessageInsertBusinessEvent event) {
		for (MessageRemindDTO dto : event.getMessages()) {
			reminded.add(dto.getBusinessCode());
		}
	}

	@Test
	public void groupChangePacketFetchesStoresAndMapsGroups() {
		EventControler.getDefault().register(this);
		// Type "1","0" is not a group change, so nothing is fetched or posted; "0","1" triggers
		// the fetch.
		McTest.receive("1", "0");
		TestSupport.waitForTasks();
		assertTrue(MCGlobalVariable.tempMap.isEmpty() && reminded.isEmpty());

		McTest.receive("0", "1");
		TestSupport.waitForTasks();
		assertEquals("交易物流", BusinessGroupDBHelper.getInstance(McTest.app()).getBusinessGroup("group-trade")
				.getSessionName());
		assertEquals("group-members", MCGlobalVariable.tempMap.get("members_message").getSessionId());
		assertEquals(MCGlobalVariable.tempMap, MCGlobalVariable.map);
		assertEquals("group-trade", MessageCenterConstants.DEFAULT_GROUP_ID);
		// The reminder event lists the business codes in this order, one entry per
		// MessageRemindDTO.
		assertEquals(Arrays.asList("members_message", "commerce_message", "shengjicode"), reminded);
	}

	@Test
	public void messagesGroupedByCodeParentOrDefaultPinnedFirst() throws Exception {
		LoginActivity.login(McTest.app(), "u-group");
		// Runs the query task directly, so the groups exist before messages are grouped.
		new QueryBusinessGroupTask().doTask();
		List<BusinessMessageDTO> messages = Arrays.asList(message("a", "members_message", null, 100),
				message("b", "members_message", null, 300), message("c", null, "group-system", 200),
				message("d", null, null, 50), message("e", "unknown", "no-such-group", 400));
		// A message with a known code goes to the code's group (a, b), one with a parent id goes
		// to that group (c), one with neither goes to the default group (d), and e, with an
		// unknown code and parent, is dropped; inside a group the newest comes first (b at 300
		// before a at 100).
		assertEquals("group-members:b,a group-system:c group-trade:d", groups(messages));

		TopDBHelper top = TopDBHelper.getInstance(McTest.app());
		// Pins are kept per user: saving for u-group leaves other-user at -1, and the pinned group
		// moves first; saving 0 removes the pin, giving -1 and the unpinned order 300, 200, 50 by
		// newest message again.
		top.saveTop("group-trade", 1, "u-group", 10);
		assertEquals(-1, top.getTopByID("group-trade", "other-user"));
		top.saveTop("group-trade", 1, "other-user", 30);
		assertEquals(10, top.getTopByID("group-trade", "u-group"));
		assertEquals("group-trade:d group-members:b,a group-system:c", groups(messages));
		top.saveTop("group-trade", 0, "u-group", 20);
		assertEquals(-1, top.getTopByID("group-trade", "u-group"));
		assertEquals("group-members:b,a group-system:c group-trade:d", groups(messages));
	}

	private static BusinessMessageDTO message(String id, String code, String parentId, long time) {
		BusinessMessageDTO dto = new BusinessMessageDTO();
		dto.setMessageId(id);
		dto.setBusinessCode(code);
		dto.setParentId(parentId);
		dto.setMessageTime(time);
		return dto;
	}

	/**
	 * Renders each group as id:ids with groups separated by spaces; the comma is left out after
	 * the last message, found by identity against the list's final element.
	 */
	private static String groups(List<BusinessMessageDTO> messages) {
		StringBuilder text = new StringBuilder();
		for (BusinessGroupMessageDTO group : UpdateMessageGroupUtil.reSetMessage(McTest.app(), messages)) {
			text.append(text.length() == 0 ? "" : " ").append(group.getGroupId()).append(':');
			for (BusinessMessageDTO message : group.getMessages()) {
				text.append(message.getMessageId()).append(message == group.getMessages().get(
						group.getMessages().size() - 1) ? "" : ",");
			}
		}
		return text.toString();
	}
}
