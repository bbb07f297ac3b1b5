/*
 * Builds the entry rows of a contacts screen (add friend, groups, discussion groups, personnel
 * list, organization structure, customer service) and attaches them to a ListView as header views
 * or to a LinearLayout as children. Each create helper inflates the same item layout, sets its
 * icon, label and divider line, and looks up a component implementation through ImplerControl. It
 * returns the row and that implementation in a two-element array. The matching add method attaches
 * the row only when the implementation is non-null, and the three chat platform rows also need
 * isOrg. Every row checks login when clicked, so rows built while logged out still work after the
 * user logs in.
 */
package com.jh.contactfriendshellcomponent.impl.externalInterfaceImpl;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.chatPlatformInterface.constants.ChatPlatformConstants;
import com.jh.chatPlatformInterface.interfaces.IInterface;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.contactfriendcomponentinterface.ICFManager;
import com.jh.contactfriendcomponentinterface.IaddView;
import com.jh.contactfriendshellcomponent.view.HeaderView;
import com.jh.contactgroupcomponentinterface.IGroupManager;
import com.jh.customerservicecomponentinterface.ICSManager;
import com.jh.publiccontact.util.ContactActivityManager;
import com.jh.publiccontact.view.AlertView;
import com.jinher.commonlib.R;

public class AddViewImpl implements IaddView {
	/**
	 * Set once in the constructor and never changed; when false, the discussion group, personnel
	 * and organization rows are left out even if the chat platform component is present.
	 */
	private boolean isOrg;
	/**
	 * Tag for the error logs written when a chat platform row is left out.
	 */
	private String TAG = AddViewImpl.class.getName();

	public AddViewImpl(boolean isOrg) {
		this.isOrg = isOrg;
	}

	/**
	 * Shows a dialog with the given message and a login button; a tap outside dismisses it without
	 * logging in.
	 */
	private void showLoginDialog(final Context context, String msg) {
		AlertView mAlertView = new AlertView(context);
		mAlertView.setTitle("提示");
		mAlertView.setContent(msg);
		mAlertView.setCanceledOnTouchOutside(true);
		mAlertView.setOkText("登录");
		mAlertView.setOnConfirmListener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// All activities tracked by ContactActivityManager are finished first, and then
				// login is started from the captured context.
				ContactActivityManager.finishAll();
				LoginActivity.startLogin(context);
			}

		});
		mAlertView.show();
	}

	/**
	 * Adds up to six header rows in a fixed order, add friend first and customer service last,
	 * since header views appear in the order they are added. A null list does nothing. The divider
	 * lines are hidden because the create helpers get display = false.
	 */
	@Override
	public void addView(ListView mSortListView) {
		if (mSortListView != null) {
			addFriendsHeadView(mSortListView, mSortListView.getContext());
			addGroupChatView(mSortListView, mSortListView.getContext());
			addDiscussionGroupView(mSortListView, mSortListView.getContext());
			addlistOfPersonnelView(mSortListView, mSortListView.getContext());
			addOrganizationListView(mSortListView, mSortListView.getContext());
			addCustomerServiceView(mSortListView, mSortListView.getContext());
		}
	}

	/**
	 * Variant for a plain layout: it has no add-friend row, shows divider lines, and returns true
	 * if at least one row was added. Every helper runs before the || is evaluated, so each row is
	 * tried. Example: isOrg false, no group manager, customer service present gives show5 true, so
	 * the method returns true.
	 */
	public boolean addView(LinearLayout linearLayout) {
		if (linearLayout != null) {
			boolean show1 = addGroupChatView(linearLayout,
					linearLayout.getContext());
			boolean show2 = addDiscussionGroupView(linearLayout,
					linearLayout.getContext());
			boolean show3 = addlistOfPersonnelView(linearLayout,
					linearLayout.getContext());
			boolean show4 = addOrganizationListView(linearLayout,
					linearLayout.getContext());
			boolean show5 = addCustomerServiceView(linearLayout,
					linearLayout.getContext());

			return show1 || show2 || show3 || show4 || show5;
		}

		return false;
	}

	/**
	 * The row is always inflated and given a listener, but it is attached only when a friend
	 * manager implementation exists.
	 */
	private void addFriendsHeadView(ListView mSortListView, final Context context) {
		View mView = LayoutInflater.from(context).inflate(
				R.layout.contact_friend_shell_view_item, null);
		HeaderView hvHeader = (HeaderView) mView.findViewById(R.id.header_view);
		TextView tvAddFriend = (TextView) mView.findViewById(R.id.item_name);

		hvHeader.setImageResId(R.drawable.contact_friend_shell_add_friend);
		mView.findViewById(R.id.line).setVisibility(View.GONE);
		hvHeader.setBackgroundColor(context.getResources().getColor(
				R.color.transparent));
		tvAddFriend.setText("添加好友");

		// Looked up once when the row is built and captured by the listener, so later clicks use
		// this same reference even if the lookup would now give a different result.
		final ICFManager icfm = (ICFManager) ImplerControl.getInstance()
				.getImpl("ContactFriendComponent", "ICFManager", null);

		mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Login is checked on each click, not when the row is built.
				if (ILoginService.getIntance().isUserLogin()) {
					if (icfm != null) {
						icfm.addFriend(context);
					}
				} else {
					showLoginDialog(context, "请登录后添加好友");
				}
			}
		});

		if (icfm != null) {
			mSortListView.addHeaderView(mView);
		}

	}

	/**
	 * Header-view form of the group row, with the divider hidden; it is added only when a group
	 * manager implementation exists.
	 */
	private void addGroupChatView(ListView mSortListView, final Context context) {
		Object[] obj = createGroupChatView(context, false);
		View mView = (View) obj[0];
		IGroupManager mGroupManager = (IGroupManager) obj[1];

		if (mGroupManager != null) {
			mSortListView.addHeaderView(mView);
		}
	}

	/**
	 * Layout form of the group row; it returns true only when a group manager exists and the row
	 * was added.
	 */
	private boolean addGroupChatView(LinearLayout linearLayout,
			final Context context) {
		boolean show = false;

		Object[] obj = createGroupChatView(context, true);
		View mView = (View) obj[0];
		IGroupManager mGroupManager = (IGroupManager) obj[1];

		if (mGroupManager != null) {
			linearLayout.addView(mView);
			show = true;
		} else {
			show = false;
		}

		return show;
	}

	/**
	 * The returned array holds the view at index 0 and the IGroupManager, which may be null, at
	 * index 1. Callers cast by position, so this order must stay as it is.
	 */
	private Object[] createGroupChatView(final Context context, boolean display) {
		View mView = LayoutInflater.from(context).inflate(
				R.layout.contact_friend_shell_view_item, null);
		HeaderView hvHeader = (HeaderView) mView.findViewById(R.id.header_view);
		TextView tvName = (TextView) mView.findViewById(R.id.item_name);

		hvHeader.setImageResId(R.drawable.contact_friend_shell_group_chat);
		View lineView = mView.findViewById(R.id.line);
		// display is true for the layout variant and false for ListView headers.
		if (display) {
			lineView.setVisibility(View.VISIBLE);
		} else {
			lineView.setVisibility(View.GONE);
		}
		hvHeader.setBackgroundColor(context.getResources().getColor(
				R.color.transparent));
		tvName.setText("群组");

		final IGroupManager mGroupManager = (IGroupManager) ImplerControl
				.getInstance()
				.getImpl("contactGroup", "IGroupManager", null);
		mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ILoginService.getIntance().isUserLogin()) {
					if (mGroupManager != null) {
						mGroupManager.startGroupWebActivity(context);
					}
				} else {
					showLoginDialog(context, "请登录后打开群组");
				}
			}
		});

		return new Object[] { mView, mGroupManager };
	}

	/**
	 * The row is attached only when the chat platform implementation exists and isOrg is true.
	 * Otherwise one error is logged: one message when the component is missing, another when it
	 * exists but isOrg is false.
	 */
	private void addDiscussionGroupView(ListView mSortListView,
			final Context context) {

		Object[] obj = createDiscussionGroupView(context, false);
		View mView = (View) obj[0];
		IInterface ischpa = (IInterface) obj[1];

		if (ischpa != null && isOrg) {
			mSortListView.addHeaderView(mView);
		} else {
			if (ischpa == null) {
				Log.e(TAG, "没有打微信组件！！！！！");
			} else {
				Log.e(TAG, "组织人员id或组织人员信息为空，没有拿到组织人员信息。");
			}
		}
	}

	/**
	 * Same checks as the header form, and it returns whether the row was added.
	 */
	private boolean addDiscussionGroupView(LinearLayout linearLayout,
			final Context context) {
		boolean show = false;

		Object[] obj = createDiscussionGroupView(context, true);
		View mView = (View) obj[0];
		IInterface ischpa = (IInterface) obj[1];

		if (ischpa != null && isOrg) {
			linearLayout.addView(mView);
			show = true;
		} else {
			if (ischpa == null) {
				Log.e(TAG, "没有打微信组件！！！！！");
			} else {
				Log.e(TAG, "组织人员id或组织人员信息为空，没有拿到组织人员信息。");
			}
			show = false;
		}

		return show;
	}

	/**
	 * Returns the view at index 0 and the chat platform IInterface at index 1; the callers cast by
	 * these positions.
	 */
	private Object[] createDiscussionGroupView(final Context context,
			boolean display) {
		View mView = LayoutInflater.from(context).inflate(
				R.layout.contact_friend_shell_view_item, null);
		HeaderView hvHeader = (HeaderView) mView.findViewById(R.id.header_view);
		TextView tvName = (TextView) mView.findViewById(R.id.item_name);

		hvHeader.setImageResId(R.drawable.contact_friend_shell_discussion_group);
		View lineView = mView.findViewById(R.id.line);
		if (display) {
			lineView.setVisibility(View.VISIBLE);
		} else {
			lineView.setVisibility(View.GONE);
		}
		hvHeader.setBackgroundColor(context.getResources().getColor(
				R.color.transparent));
		tvName.setText("工作讨论组");

		// The discussion group, personnel and organization rows each look up the chat platform
		// implementation separately, when their row is built.
		final IInterface ischpa = (IInterface) ImplerControl.getInstance()
				.getImpl(ChatPlatformConstants.ChatPlatform_COMPONENT_NAME,
						"IInterface", null);

		mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When logged in with no chat platform implementation, the click does nothing.
				if (ILoginService.getIntance().isUserLogin()) {
					if (ischpa != null) {
						ischpa.openDiscussionGroup(context);
					}
				} else {
					showLoginDialog(context, "请登录后打开讨论组");
				}

			}
		});

		return new Object[] { mView, ischpa };
	}

	/**
	 * Header form of the personnel row; it follows the same isOrg and chat platform rules as the
	 * discussion group row.
	 */
	private void addlistOfPersonnelView(ListView mSortListView,
			final Context context) {
		Object[] obj = createlistOfPersonnelView(context, false);
		View mView = (View) obj[0];
		IInterface ischpa = (IInterface) obj[1];

		if (ischpa != null && isOrg) {
			mSortListView.addHeaderView(mView);
		} else {
			if (ischpa == null) {
				Log.e(TAG, "没有打微信组件！！！！！");
			} else {
				Log.e(TAG, "组织人员id或组织人员信息为空，没有拿到组织人员信息。");
			}
		}
	}

	/**
	 * Layout form of the personnel row; it returns true only when the row was added.
	 */
	private boolean addlistOfPersonnelView(final LinearLayout linearLayout,
			final Context context) {
		boolean show = false;

		Object[] obj = createlistOfPersonnelView(context, true);
		View mView = (View) obj[0];
		IInterface ischpa = (IInterface) obj[1];

		if (ischpa != null && isOrg) {
			linearLayout.addView(mView);
			show = true;
		} else {
			if (ischpa == null) {
				Log.e(TAG, "没有打微信组件！！！！！");
			} else {
				Log.e(TAG, "组织人员id或组织人员信息为空，没有拿到组织人员信息。");
			}
			show = false;
		}

		return show;
	}

	/**
	 * Returns the view and the IInterface looked up for this row, in that order.
	 */
	private Object[] createlistOfPersonnelView(final Context context,
			boolean display) {
		View mView = LayoutInflater.from(context).inflate(
				R.layout.contact_friend_shell_view_item, null);
		HeaderView hvHeader = (HeaderView) mView.findViewById(R.id.header_view);
		TextView tvName = (TextView) mView.findViewById(R.id.item_name);

		hvHeader.setImageResId(R.drawable.contact_friend_shell_list_of_personnel);
		View lineView = mView.findViewById(R.id.line);
		if (display) {
			lineView.setVisibility(View.VISIBLE);
		} else {
			lineView.setVisibility(View.GONE);
		}
		hvHeader.setBackgroundColor(context.getResources().getColor(
				R.color.transparent));
		tvName.setText("组织人员列表");

		final IInterface ischpa = (IInterface) ImplerControl.getInstance()
				.getImpl(ChatPlatformConstants.ChatPlatform_COMPONENT_NAME,
						"IInterface", null);

		mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ILoginService.getIntance().isUserLogin()) {
					if (ischpa != null) {
						// Calls openListOfPersonne on the implementation captured when the row was
						// built.
						ischpa.openListOfPersonne(context);
					}
				} else {
					showLoginDialog(context, "请登录后打开组织人员列表");
				}

			}
		});

		return new Object[] { mView, ischpa };
	}

	/**
	 * Header form of the organization row; it needs the chat platform component and isOrg.
	 */
	private void addOrganizationListView(ListView mSortListView,
			final Context context) {
		Object[] obj = createOrganizationListView(context, false);
		View mView = (View) obj[0];
		IInterface ischpa = (IInterface) obj[1];

		if (ischpa != null && isOrg) {
			mSortListView.addHeaderView(mView);
		} else {
			if (ischpa == null) {
				Log.e(TAG, "没有打微信组件！！！！！");
			} else {
				Log.e(TAG, "组织人员id或组织人员信息为空，没有拿到组织人员信息。");
			}
		}
	}

	/**
	 * Layout form of the organization row; it logs the reason and returns false when either
	 * condition fails.
	 */
	private boolean addOrganizationListView(LinearLayout linearLayout,
			final Context context) {
		boolean show = false;

		Object[] obj = createOrganizationListView(context, true);
		View mView = (View) obj[0];
		IInterface ischpa = (IInterface) obj[1];

		if (ischpa != null && isOrg) {
			linearLayout.addView(mView);
			show = true;
		} else {
			if (ischpa == null) {
				Log.e(TAG, "没有打微信组件！！！！！");
			} else {
				Log.e(TAG, "组织人员id或组织人员信息为空，没有拿到组织人员信息。");
			}
			show = false;
		}

		return show;
	}

	/**
	 * Returns the view and this row's own IInterface lookup, in that order.
	 */
	private Object[] createOrganizationListView(final Context context,
			boolean display) {
		View mView = LayoutInflater.from(context).inflate(
				R.layout.contact_friend_shell_view_item, null);
		HeaderView hvHeader = (HeaderView) mView.findViewById(R.id.header_view);
		TextView tvName = (TextView) mView.findViewById(R.id.item_name);

		hvHeader.setImageResId(R.drawable.contact_friend_shell_organization_list);
		View lineView = mView.findViewById(R.id.line);
		if (display) {
			lineView.setVisibility(View.VISIBLE);
		} else {
			lineView.setVisibility(View.GONE);
		}
		hvHeader.setBackgroundColor(context.getResources().getColor(
				R.color.transparent));
		tvName.setText("组织结构");

		final IInterface ischpa = (IInterface) ImplerControl.getInstance()
				.getImpl(ChatPlatformConstants.ChatPlatform_COMPONENT_NAME,
						"IInterface", null);

		mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (ILoginService.getIntance().isUserLogin()) {
					if (ischpa != null) {
						ischpa.openOrganizationList(context);
					}
				} else {
					showLoginDialog(context, "请登录后打开组织列表");
				}

			}
		});

		return new Object[] { mView, ischpa };
	}

	/**
	 * Header form of the customer service row; it is added whenever an ICSManager exists,
	 * regardless of isOrg.
	 */
	private void addCustomerServiceView(ListView mSortListView,
			final Context context) {

		Object[] obj = createCustomerServiceView(context, false);
		View mView = (View) obj[0];
		ICSManager csManager = (ICSManager)obj[1];

		if (csManager != null) {
			mSortListView.addHeaderView(mView);
		}
	}

	/**
	 * Layout form of the customer service row; it returns true only when an ICSManager was found
	 * and the row was added.
	 */
	private boolean addCustomerServiceView(LinearLayout linearLayout,
			final Context context) {
		boolean show = false;

		Object[] obj = createCustomerServiceView(context, true);
		View mView = (View) obj[0];
		ICSManager csManager = (ICSManager)obj[1];

		if (csManager != null) {
			linearLayout.addView(mView);
			show = true;
		} else {
			show = false;
		}

		return show;
	}

	/**
	 * Returns the view at index 0 and the ICSManager, which may be null, at index 1.
	 */
	private Object[] createCustomerServiceView(final Context context,
			boolean display) {
		View mView = LayoutInflater.from(context).inflate(
				R.layout.contact_friend_shell_view_item, null);
		HeaderView hvHeader = (HeaderView) mView.findViewById(R.id.header_view);
		TextView tvName = (TextView) mView.findViewById(R.id.item_name);

		hvHeader.setImageResId(R.drawable.contact_friend_shell_customer_service);
		View lineView = mView.findViewById(R.id.line);
		if (display) {
			lineView.setVisibility(View.VISIBLE);
		} else {
			lineView.setVisibility(View.GONE);
		}
		hvHeader.setBackgroundColor(context.getResources().getColor(
				R.color.transparent));
		tvName.setText("客服");

	    // Looked up under the "customerService" component name; a null result keeps the row out of
	    // both containers.
	    final ICSManager csManager = (ICSManager)ImplerControl
				.getInstance().getImpl("customerService", "ICSManager", null);
		mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When logged out, the customer service screen is not opened and the login dialog
				// is shown instead.
				if (ILoginService.getIntance().isUserLogin()) {
					if (csManager != null) {
						csManager.startCSSceneActivity(context);
					}
				} else {
					showLoginDialog(context,"请登录后打开客服");
				}
			}
		});

		return new Object[] { mView, csManager};
	}
}
