/*
 * Reads one user's order messages from msg_table through the app's database helper, using a single
 * shared instance. Both public queries go through one private query. It selects six columns,
 * filters on the user id, sorts by creation time read as a number and can cap the row count.
 */
package com.jh.qgp.message.db;

import android.database.Cursor;

import com.jh.qgp.db.QGPDBHelper;
import com.jh.qgp.db.table.MessageTable;
import com.jh.qgp.message.dto.OrderMsgDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The order messages of msg_table.
 */
public class MessageDao {
	private static final MessageDao INSTANCE = new MessageDao();

	public static MessageDao getInstance() {
		return INSTANCE;
	}

	/** The user's newest order message; null when there is none. */
	public OrderMsgDTO queryLastOrderMessage(String userId) {
		// The limit "1" combined with the descending sort makes the only returned row the newest;
		// an empty list becomes null.
		List<OrderMsgDTO> list = query(userId, "1");
		return list.isEmpty() ? null : list.get(0);
	}

	/** The user's order messages, newest first. */
	public List<OrderMsgDTO> queryOrderMessages(String userId) {
		return query(userId, null);
	}

	private List<OrderMsgDTO> query(String userId, String limit) {
		List<OrderMsgDTO> list = new ArrayList<OrderMsgDTO>();
		// A null userId is bound as the empty string because SQLite bind arguments may not be
		// null. The CAST sorts "900" below "1000", which a text comparison would reverse.
		Cursor cursor = QGPDBHelper.getInstance().getReadableDatabase().query(MessageTable.TABLE,
				new String[] { MessageTable.ACTID, MessageTable.CODE, MessageTable.CONTENT, MessageTable.ORDERID,
						MessageTable.MSGID, MessageTable.CREATETIME },
				MessageTable.USERID + " = ?", new String[] { userId == null ? "" : userId }, null, null,
				"CAST(" + MessageTable.CREATETIME + " AS INTEGER) DESC", limit);
		try {
			while (cursor.moveToNext()) {
				list.add(new OrderMsgDTO(cursor.getString(0), cursor.getString(1), cursor.getString(2),
						cursor.getString(3), cursor.getString(4), cursor.getString(5)));
			}
		} finally {
			// Runs even when reading a row throws, so the cursor is always released.
			cursor.close();
		}
		return list;
	}
}
