/*
 * Describes the message table to BaseTable: its table name, the eight message columns in a fixed
 * order, and its upgrade policy. Upgrades use the recreate mode and take 2 as the minimum version.
 */
package com.jh.qgp.db.table;

import com.jh.qgp.db.BaseTable;

public class MessageTable extends BaseTable {
    public static final String TABLE = "msg_table";
    public static final String FLAG = "flag";
    public static final String USERID = "userid";
    public static final String CONTENT = "content";
    public static final String CODE = "code";
    public static final String ORDERID = "orderid";
    public static final String CREATETIME = "createtime";
    public static final String ACTID = "actid";
    public static final String MSGID = "msgid";
    private static final int UPDATE_MODE = UPDATE_RECREATE;
    public static final int MIN_UPDATE_VERSON = 2;

    @Override
    public String getTableName() {
        return TABLE;
    }

    @Override
    public String[] getColumnInfo() {
    	// The column order here follows the constants declared above.
    	return new String[] {
    			FLAG,USERID,CONTENT,CODE,ORDERID,CREATETIME,ACTID,MSGID
        };
    }

	@Override
	public int getUpdateMode() {
		return UPDATE_MODE;
	}

	@Override
	public int getMinUpdateVerson() {
		return MIN_UPDATE_VERSON;
	}

}
