/*
 * Turns live-room socket messages into rows of a ListView. getItemViewType maps each message's
 * type string to a row type, and getView inflates or reuses a layout for that type, casts its tag
 * to the matching holder and fills it with styled text. tipTemplate and inflateContent build
 * two-part colored strings for the simpler notices. getNickColor and the chat branch both use
 * mMap, so each list position keeps one nickname color across rebinds. Tapping a chat, welcome,
 * robot, leave or like row posts the sender's user id on EventBus.
 */
package com.selvitec.livelibrary.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvitec.livelibrary.R;
import com.selvitec.livelibrary.adapter.holder.HnAddAdminHolder;
import com.selvitec.livelibrary.adapter.holder.HnBackToRoomHolder;
import com.selvitec.livelibrary.adapter.holder.HnBaseHolder;
import com.selvitec.livelibrary.adapter.holder.HnCancelAdminHolder;
import com.selvitec.livelibrary.adapter.holder.HnDanmuHolder;
import com.selvitec.livelibrary.adapter.holder.HnFollowHolder;
import com.selvitec.livelibrary.adapter.holder.HnLookNumHolder;
import com.selvitec.livelibrary.adapter.holder.HnMessageHolder;
import com.selvitec.livelibrary.adapter.holder.HnNotifyHolder;
import com.selvitec.livelibrary.adapter.holder.HnPriseHolder;
import com.selvitec.livelibrary.adapter.holder.HnShareSucHolder;
import com.selvitec.livelibrary.adapter.holder.HnTempLeaveHolder;
import com.selvitec.livelibrary.adapter.holder.HnWelcomeHolder;
import com.selvitec.livelibrary.config.HnLiveConstants;
import com.selvitec.livelibrary.model.bean.HnReceiveSocketBean;
import com.selvitec.livelibrary.model.event.HnLiveEvent;
import com.selvitec.livelibrary.util.EmojiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：直播间消息列表
 */
public class HnLiveMessageAdapter2 extends BaseAdapter {

    /**
     * Remembers, per list position, an index into colors for the nickname color. It is filled on
     * the first bind of a position and never cleared, so the color follows the position, not the
     * message, and the map grows by one entry per distinct position colored.
     */
    private HashMap<Integer, Integer> mMap = new HashMap<>();
    /**
     * Always four entries, matching the nextInt(4) bound used to pick an index (0 to 3).
     */
    private int[] colors;
    private final Context context;
    /**
     * The constructor keeps the caller's list reference, so rows reflect whatever that list holds
     * at the time ListView asks for them.
     */
    private final ArrayList<HnReceiveSocketBean> dataList; //数据集合

    /**
     * These values are the view type ids returned by getItemViewType and used as switch labels in
     * getView. Values 2, 3 and 12 are never returned.
     */
    private final static int NOTIFY_TYPE = 0;  //房间通知
    private final static int MSG_TYPE = 1;   //用户普通消息
    private final static int KLICK_TYPE = 4;  //踢出房间
    private final static int GAG_TYPE = 5;   //禁言
    private final static int PRISE_TYPE = 6;   //点赞
    private final static int ADDADMIN_TYPE = 7;  //设置管理员
    private final static int WELCOME_TYPE = 8;   //进入房间
    private final static int FOLLOW_TYPE = 9; //关注主播
    private final static int TEMPLEAVE_TYPE = 10;//主播暂时离开
    private final static int BACKROOM_TYPE = 11;  //返回房间
    private final static int CANCEL_ADMIN_TYPE = 13;  //取消管理员
    private final static int SHARE_SUC_TYPE = 14;  //分享成功
    /**
     * getItemViewType returns this and ANCHOR_LV_TYPE, but getView has no case for either. A new
     * view for them goes through the default branch, and a reused one gets no binding.
     */
    private final static int RICH_LV_TYPE = 15;  //用户等级提升
    private final static int ANCHOR_LV_TYPE = 16;  //主播等级提升
    private final static int DANMU_TYPE = 17;  //弹幕消息
    private final static int LOOK_TYPE = 18;   //在看人数
    private final static int LEAVE_TYPE = 19;   //下线的消息
    /**
     * The largest type id returned, which is why TYPE_COUNT is 21: ListView needs each
     * non-negative type to be below getViewTypeCount.
     */
    private final static int Rebot_Join = 20;  //机器人进入房间


    // 需要修改此处 ,如果增加一种NotifyType需要+1,
    private final static int TYPE_COUNT = 21;

    //传递过来的用户id
    private final String uid;

    /**
     * Loads the four barrage colors once here so every bind can index into them without resource
     * lookups.
     */
    public HnLiveMessageAdapter2(Context context, ArrayList<HnReceiveSocketBean> dataList,String uid) {
        this.context = context;
        this.dataList = dataList;
        this.uid=uid;
        // The order is barrage_1 to barrage_4, so index 0 is barrage_1 and index 3 is barrage_4.
        colors=new int[]{context.getResources().getColor(R.color.barrage_1),context.getResources().getColor(R.color.barrage_2),
                context.getResources().getColor(R.color.barrage_3),context.getResources().getColor(R.color.barrage_4)
        };
    }


    /**
     * Compares the bean's type string case-insensitively against each known key in turn and
     * returns the first match. A null or unknown type matches nothing, because
     * equalsIgnoreCase(null) is false, and the method then returns -1. That equals
     * AdapterView.ITEM_VIEW_TYPE_IGNORE, so ListView does not recycle views for those rows.
     */
    @Override
    public int getItemViewType(int position) {


        // Throws IndexOutOfBoundsException for a position outside the list, like any ArrayList
        // access.
        HnReceiveSocketBean bean = dataList.get(position);
        String type = bean.getType();
        if ("notice".equalsIgnoreCase(type)) { //房间通知
            return NOTIFY_TYPE;
        } else if ("send_room_chat".equalsIgnoreCase(type)) { //普通消息
            return MSG_TYPE;
        } else if ("kick".equalsIgnoreCase(type)) { //踢出房间
            return KLICK_TYPE;
        } else if ("prohibit_talk".equalsIgnoreCase(type)) { //禁言
            return GAG_TYPE;
        } else if ("send_like".equalsIgnoreCase(type)) { //点赞
            return PRISE_TYPE;
        } else if ("addadmin".equalsIgnoreCase(type)) { //设置管理员
            return ADDADMIN_TYPE;
        } else if ("join".equalsIgnoreCase(type)) { //欢迎用户
            return WELCOME_TYPE;
        } else if ("robot_join".equalsIgnoreCase(type)) { //机器人
            return Rebot_Join;
        } else if ("addfollow".equalsIgnoreCase(type)) { //关注用户
            return FOLLOW_TYPE;
        } else if ("leaveanchor".equalsIgnoreCase(type)) { //暂时离开房间
            return TEMPLEAVE_TYPE;
        } else if ("anchortoenter".equalsIgnoreCase(type)) { //返回房间
            return BACKROOM_TYPE;
        } else if ("canceladmin".equalsIgnoreCase(type)) {  //取消管理员
            return CANCEL_ADMIN_TYPE;
        } else if ("share_success".equalsIgnoreCase(type)) {  //分享成功
            return SHARE_SUC_TYPE;
        } else if ("level_up".equalsIgnoreCase(type)) {  //用户等级上升
            return RICH_LV_TYPE;
        } else if ("anchorlvlup".equalsIgnoreCase(type)) {  // 主播等级上升
            return ANCHOR_LV_TYPE;
        } else if ("send_barrage".equalsIgnoreCase(type)) {  // 弹幕消息
            return DANMU_TYPE;
        } else if ("looknum".equalsIgnoreCase(type)) {  //在看人数
            return LOOK_TYPE;
        }else if ("leave".equalsIgnoreCase(type)) { //离开房间
            return LEAVE_TYPE;
        }

        return -1;
    }

    /**
     * Must stay greater than every type id getItemViewType can return, or ListView's recycler
     * fails when it meets a larger id.
     */
    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows. A non-empty list reports its size.
        return (dataList != null && dataList.size() > 0) ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list. Otherwise an out-of-range position throws from
        // ArrayList.get.
        return (dataList != null && dataList.size() > 0) ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when messages are inserted or
        // removed.
        return position;
    }

    /**
     * Works in three steps: choose the row type, get a holder either by inflating a new view or by
     * reading the tag of a recycled one, then fill the holder from the bean at this position. The
     * holder variable filled in step two must be the one step three reads for the same type, or
     * binding throws a NullPointerException.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        int itemViewType = getItemViewType(position);


        // Only the local that matches the current type is assigned. The rest stay null for the
        // whole call.
        HnMessageHolder msgholder = null;
        HnDanmuHolder danholder = null;
        HnNotifyHolder notifyholder = null;
        HnPriseHolder priseholder = null;
        HnWelcomeHolder welcomeholder=null;

        HnWelcomeHolder rebotJoinholder = null; //机器人holder

        HnWelcomeHolder leaveHolder = null;




        // ListView passes a recycled view only from the same view type, so a new view is needed
        // only when none of this type is available.
        if (convertView == null) {
            switch (itemViewType) {
                case NOTIFY_TYPE:
                    // Notices, kicks and mutes share this layout and HnNotifyHolder, and all three
                    // are bound through notifyholder.mMsg.
                    convertView = View.inflate(context, R.layout.live_item_anchor_room_notify2, null);
                    notifyholder = new HnNotifyHolder(convertView);
                    convertView.setTag(notifyholder);
                    break;

                // Robot joins reuse the welcome holder class on the chat layout rather than the
                // welcome layout.
                case Rebot_Join: //机器人加入Holder
                    convertView = View.inflate(context, R.layout.live_item_live_message2, null);
                    rebotJoinholder = new HnWelcomeHolder(convertView);
                    convertView.setTag(rebotJoinholder);
                    break;

                case MSG_TYPE:
                    convertView = View.inflate(context, R.layout.live_item_live_message2, null);
                    msgholder = new HnMessageHolder(convertView);
                    convertView.setTag(msgholder);
                    break;

                case KLICK_TYPE:
                    convertView = View.inflate(context, R.layout.live_item_anchor_room_notify2, null);
                    notifyholder = new HnNotifyHolder(convertView);
                    convertView.setTag(notifyholder);
                    break;

                case GAG_TYPE:
                    convertView = View.inflate(context, R.layout.live_item_anchor_room_notify2, null);
                    notifyholder = new HnNotifyHolder(convertView);
                    convertView.setTag(notifyholder);
                    break;

                case PRISE_TYPE:
                    convertView = View.inflate(context, R.layout.live_item_live_message2, null);
                    priseholder = new HnPriseHolder(convertView);
                    convertView.setTag(priseholder);
                    break;

                // The holder is created and stored as the tag, but the fill switch below does
                // nothing for this type.
                case ADDADMIN_TYPE:
                    convertView = View.inflate(context, R.layout.live_item_live_message2, null);
                    HnAddAdminHolder hnAddAdminholder = new HnAddAdminHolder(convertView);
                    convertView.setTag(hnAddAdminholder);
                    break;
                case WELCOME_TYPE:
                    // Only the welcome row uses this layout, which gets its own size spans in
                    // tipTemplate.
                    convertView = View.inflate(context, R.layout.layout_welcome_enter_room, null);
                    welcomeholder = new HnWelcomeHolder(convertView);
                    convertView.setTag(welcomeholder);
                    break;

                case FOLLOW_TYPE:
                    convertView = View.inflate(context, R.layout.live_item_live_message2, null);
                    HnFollowHolder followholder = new HnFollowHolder(convertView);
                    convertView.setTag(followholder);
                    break;
                case TEMPLEAVE_TYPE:
                    convertView = View.inflate(context, R.layout.live_item_anchor_room_notify2, null);

                    HnTempLeaveHolder templeaveholder = new HnTempLeaveHolder(convertView);
                    convertView.setTag(templeaveholder);
                    break;
                case BACKROOM_TYPE:
                    convertView = View.inflate(context, R.layout.live_item_anchor_room_notify2, null);

                    HnBackToRoomHolder backtoroomholder = new HnBackToRoomHolder(convertView);
                    convertView.setTag(backtoroomholder);
                    break;

                case CANCEL_ADMIN_TYPE:
                    convertView = View.inflate(context, R.layout.live_item_live_message2, null);
                    HnCancelAdminHolder hnCancelAdminholder = new HnCancelAdminHolder(convertView);
                    convertView.setTag(hnCancelAdminholder);
                    break;

                case SHARE_SUC_TYPE:
                    convertView = View.inflate(context, R.layout.live_item_live_message2, null);
                    HnShareSucHolder shareSucHolder = new HnShareSucHolder(convertView);
                    convertView.setTag(shareSucHolder);
                    break;
                case DANMU_TYPE:
                    convertView = View.inflate(context, R.layout.live_item_live_message2, null);
                    danholder = new HnDanmuHolder(convertView);
                    convertView.setTag(danholder);
                    break;
            case LOOK_TYPE:  //在看人数
                convertView = View.inflate(context, R.layout.live_item_anchor_room_notify2, null);
                HnLookNumHolder hnLookNumHolder = new HnLookNumHolder(convertView);
                convertView.setTag(hnLookNumHolder);
                break;

                    // Leave rows also reuse HnWelcomeHolder on the chat layout.
                    case LEAVE_TYPE:  //离开房间
                        convertView = View.inflate(context, R.layout.live_item_live_message2, null);
                        leaveHolder = new HnWelcomeHolder(convertView);
                        convertView.setTag(leaveHolder);
                        break;

                    // No holder and no tag are set here, so a recycled view of such a type carries
                    // no tag.
                    default:
                        convertView = View.inflate(context, R.layout.live_item_anchor_room_notify2, null);
                        break;
                }

        } else {

            // A recycled view of this type was built by the first branch, so its tag is the holder
            // class created there and the cast matches.
            switch (itemViewType) {
                case NOTIFY_TYPE:
                    notifyholder = (HnNotifyHolder) convertView.getTag();
                    break;

                case Rebot_Join:
                    rebotJoinholder = (HnWelcomeHolder) convertView.getTag();
                    break;

                case MSG_TYPE:
                    msgholder = (HnMessageHolder) convertView.getTag();
                    break;

                case KLICK_TYPE:
                    notifyholder = (HnNotifyHolder) convertView.getTag();
                    break;

                case GAG_TYPE:
                    notifyholder = (HnNotifyHolder) convertView.getTag();
                    break;

                case PRISE_TYPE:
                    priseholder = (HnPriseHolder) convertView.getTag();
                    break;

                case ADDADMIN_TYPE:
                    HnAddAdminHolder hnAddAdminholder = (HnAddAdminHolder) convertView.getTag();
                    break;
                case WELCOME_TYPE:
                    welcomeholder = (HnWelcomeHolder) convertView.getTag();
                    break;

                case FOLLOW_TYPE:
                    HnFollowHolder followholder = (HnFollowHolder) convertView.getTag();
                    break;
                case TEMPLEAVE_TYPE:
                    HnTempLeaveHolder templeaveholder = (HnTempLeaveHolder) convertView.getTag();
                    break;
                case BACKROOM_TYPE:
                    HnBackToRoomHolder backtoroomholder = (HnBackToRoomHolder) convertView.getTag();
                    break;

                case CANCEL_ADMIN_TYPE:
                    HnCancelAdminHolder hnCancelAdminholder = (HnCancelAdminHolder) convertView.getTag();
                    break;

                case SHARE_SUC_TYPE:
                    HnShareSucHolder shareSucHolder = (HnShareSucHolder) convertView.getTag();
                    break;

                case DANMU_TYPE:
                    danholder = (HnDanmuHolder) convertView.getTag();
                    break;

                case LOOK_TYPE:
                    HnLookNumHolder hnLookNumHolder = (HnLookNumHolder) convertView.getTag();
                    break;

                case LEAVE_TYPE:
                    leaveHolder = (HnWelcomeHolder) convertView.getTag();
                    break;
            }
        }


        //填充holder内容
        HnReceiveSocketBean user = dataList.get(position);
        // The bean is read again here, although getItemViewType already read it, because the
        // switch below needs its fields.
        switch (itemViewType) {

            case NOTIFY_TYPE:
                // The title is the localized system-notice label in the notice color, followed by
                // the notice text in white. inflateContent shows nothing new when the notice text
                // is empty.
                inflateContent(notifyholder.mMsg, context.getString(R.string.live_sys_notice), user.getNotice(), context.getResources().getColor(R.color.comm_live_notice_msg), context.getResources().getColor(R.color.white));
                break;

            case Rebot_Join: //机器人加入房间
                // The robot row takes its nickname color from getNickColor, so the color stays the
                // same each time this position is rebound.
                tipTemplate(Rebot_Join, rebotJoinholder, user, context.getString(R.string.live_welcome), getNickColor(position), context.getResources().getColor(R.color.comm_live_in_room), true, true);
                break;
            case MSG_TYPE:

                try {

                    // Shows the row only when both chat and user are present. A null getData()
                    // throws here, and the catch below handles it, leaving the row's earlier
                    // contents in place.
                    if (user.getData().getChat() != null && user.getData().getUser() != null) {

                        String content = user.getData().getChat().getContent(); //内容
                        //过滤掉空消息
                        if (!TextUtils.isEmpty(content)) {
                            HnReceiveSocketBean.DataBean.UserBean fuser = user.getData().getUser();
                            String userLv = fuser.getUser_level(); //用户等级
                            String userNick = fuser.getUser_nickname(); //昵称
                            // Two trailing spaces separate the name from the message, and the
                            // color span below covers them too.
                            String nick = userNick + "  ";

                            // The holder gets the bean before its text is set.
                            msgholder.setData(user);

                            // The result holds nick followed by content and becomes the base
                            // for the nickname color span below, which needs a user level.
                            SpannableStringBuilder sb = EmojiUtil.handlerEmojiText(nick, nick + content, context);
                            // Without a user level the nickname keeps the TextView's default
                            // color.
                            if (!TextUtils.isEmpty(userLv) && !TextUtils.isEmpty(nick)) {

                                // The first bind of this position picks a random color index and
                                // stores it, and later binds reuse it. This shares mMap with
                                // getNickColor, so a position has one color whichever path set it
                                // first.
                                if (mMap.get(position) == null) {
                                    //首次显示时随机取一个昵称颜色并记住
                                    Random random = new Random();
                                    // nextInt(4) yields 0 to 3. For example, index 2 picks
                                    // colors[2] (barrage_3) and is stored so the next bind of this
                                    // position reuses it.
                                    int index = random.nextInt(4);
                                    mMap.put(position, index);
                                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(colors[index]);
                                    // For nick "Tom  " the span runs from 0 to 5, coloring the
                                    // name and both spaces but not the message.
                                    sb.setSpan(colorSpan, 0, nick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(colors[mMap.get(position)]);
                                    sb.setSpan(colorSpan, 0, nick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                            // This replaces any text left from the recycled view.
                            msgholder.mContent.setText(sb);

                            // A new listener replaces the old one on every bind. It captures this
                            // position and fuser, so a recycled view reports the message currently
                            // bound to it.
                            msgholder.mContent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (fuser != null) {
                                        EventBus.getDefault().post(new HnLiveEvent(position, HnLiveConstants.EventBus.Click_Public_Message, fuser.getUser_id()));
                                    }
                                }
                            });
                        }
                    }

                } catch (Exception e) {
                    // Any exception during binding is only printed, and the row keeps whatever it
                    // showed before.
                    e.printStackTrace();
                }
                break;

            case KLICK_TYPE:
                // The kicked user's name, with two spaces, is the title and the localized kick
                // text is the message. Nothing is drawn when the user or its id is missing.
                if (user != null) {

                    HnReceiveSocketBean.DataBean data = user.getData();

                    if (data != null) {

                        HnReceiveSocketBean.DataBean.UserBean user1 = data.getUser();

                        if (user1 != null && !TextUtils.isEmpty(user1.getUser_id())) {

                            // getNickColor gives the same color each time this position is
                            // rebound. The kick text uses the notice color.
                            inflateContent(notifyholder.mMsg, user1.getUser_nickname() + "  ",
                                    context.getString(R.string.live_anchor_kick_room), getNickColor(position), context.getResources().getColor(R.color.comm_live_notice_msg));
                        }
                    }
                }

                break;

            // Same shape as the kick row, with the mute text in place of the kick text.
            case GAG_TYPE:
                if (user != null) {
                    HnReceiveSocketBean.DataBean data = user.getData();

                    if (data != null) {

                        HnReceiveSocketBean.DataBean.UserBean fuser = data.getUser(); //获取被禁言用户的UserBean
                        if (fuser != null && !TextUtils.isEmpty(fuser.getUser_id())) {

                            inflateContent(notifyholder.mMsg, fuser.getUser_nickname() + "  ",
                                    context.getString(R.string.live_anchor_not_speak), getNickColor(position), context.getResources().getColor(R.color.comm_live_notice_msg));
                        }
                    }
                }
                break;

            // No binding for admin grants. The row shows its layout as inflated or as last bound.
            case ADDADMIN_TYPE:

                break;

            // Barrage rows build the same name-plus-message string as chat rows, but without
            // setting a click listener.
            case DANMU_TYPE:
                try {

                    if (user.getData().getChat() != null && user.getData().getUser() != null) {

                        String content = user.getData().getChat().getContent(); //内容
                        //过滤掉空消息
                        if (!TextUtils.isEmpty(content)) {
                            HnReceiveSocketBean.DataBean.UserBean fuser = user.getData().getUser();
                            String userLv = fuser.getUser_level(); //用户等级
                            String userNick = fuser.getUser_nickname(); //昵称
                            String nick = userNick + "  ";

                            danholder.setData(user);

                            SpannableStringBuilder sb = EmojiUtil.handlerEmojiText(nick, nick + content, context);
                            if (!TextUtils.isEmpty(userLv) && !TextUtils.isEmpty(nick)) {

                                // Barrage rows take the nickname color from getNickColor, which is
                                // the same per-position memory used by chat rows.
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getNickColor(position));
                                sb.setSpan(colorSpan, 0, nick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            danholder.mContent.setText(sb);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            // The two colors passed here are not applied to a welcome row: tipTemplate's welcome
            // branch uses only size spans.
            case WELCOME_TYPE: //进入房间

                //用户欢迎提示
                tipTemplate(WELCOME_TYPE, welcomeholder, user, context.getString(R.string.live_welcome), context.getResources().getColor(R.color.white), context.getResources().getColor(R.color.white), true, false);
                break;

            case LEAVE_TYPE: //退出房间
                // The leaver's name is in the main text color and the leave text in the
                // out-of-room color.
                tipTemplate(LEAVE_TYPE, leaveHolder, user, context.getString(R.string.live_levae_room), context.getResources().getColor(R.color.comm_text_color_main), context.getResources().getColor(R.color.comm_live_out_room), true, false);
                break;

            // Follow, temporary leave, return, admin cancel and share rows get a holder but no
            // content here.
            case FOLLOW_TYPE:
                break;
            case TEMPLEAVE_TYPE:

                break;
            case BACKROOM_TYPE:
                break;

            case CANCEL_ADMIN_TYPE:
                break;

            case SHARE_SUC_TYPE:
                break;
            case PRISE_TYPE: //点赞
                // The liker's name takes this position's remembered color and the like text is
                // white.
                tipTemplate(PRISE_TYPE, priseholder, user, context.getString(R.string.live_liked_anchor), getNickColor(position), context.getResources().getColor(R.color.white), false, false);

                break;


            case LOOK_TYPE:  //在看人数
                break;
        }

        return convertView;
    }

    /**
     * @param type       消息类型
     * @param baseHolder holder
     * @param content    提示内容
     * @param nickColor  昵称颜色
     * @param conColor   提示内容颜色
     */
    private void tipTemplate(int type, HnBaseHolder baseHolder, HnReceiveSocketBean user, String content, int nickColor, int conColor, boolean isFuser, boolean isRebot) {

        // A failure anywhere in building the tip, such as a null user inside data, is caught and
        // printed, and the row keeps its previous text.
        try {
            // An empty content string skips the row completely, even for welcome rows, which never
            // show content.
            if (user != null && !TextUtils.isEmpty(content)) {

                HnReceiveSocketBean.DataBean data = user.getData();

                if (data != null) {

                    String userNick = "";

                    // A welcome row names the user found under getFuser().getUser(). Every other
                    // type uses getUser() directly.
                    if (WELCOME_TYPE == type) { //看用户来就取普通用户的星级和昵称

                        userNick = data.getFuser().getUser().getUser_nickname(); //昵称

                    } else {

                        userNick = data.getUser().getUser_nickname(); //昵称
                    }

                    String nick = userNick + "  ";
                    // setData runs before the text so the holder sees the bean even if span
                    // building later throws.
                    baseHolder.setData(user);

                    if (!TextUtils.isEmpty(nick)) {

                        ForegroundColorSpan klicknickSpan = new ForegroundColorSpan(nickColor);
                        ForegroundColorSpan klickcontentSpan = new ForegroundColorSpan(conColor);

//                        样式（字体大小、颜色）
                        SpannableStringBuilder msgbuilder;

                        // A welcome row shows the name at 14dp followed by a fixed two-character
                        // suffix at 12dp, and the nickColor and conColor spans go unused.
                        if (WELCOME_TYPE == type) {
                            String come = "\u6765\u4e86";
                            String mes = nick + come;
                            msgbuilder = new SpannableStringBuilder(mes);
                            // AbsoluteSizeSpan with true reads the size as dp, so it scales with
                            // screen density.
                            msgbuilder.setSpan(new AbsoluteSizeSpan(14, true), 0, nick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            msgbuilder.setSpan(new AbsoluteSizeSpan(12, true), nick.length(), nick.length()+come.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        } else {
                            // For nick "Tom  " and content "left", mes is "Tom  left": the nick
                            // color covers 0 to 5 and the content color covers 5 to 9.
                            String mes = nick + content;
                            msgbuilder = new SpannableStringBuilder(mes);
                            msgbuilder.setSpan(klicknickSpan, 0, nick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            msgbuilder.setSpan(klickcontentSpan, nick.length(), mes.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }

                        baseHolder.mContent.setText(msgbuilder);


                        // The event always carries 0 as its position, unlike chat rows, which pass
                        // their list position.
                        baseHolder.mContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (WELCOME_TYPE == type) {

                                    // The user is checked again at click time, because data is the
                                    // captured bean and may have changed since the bind.
                                    if (data.getFuser() != null && data.getFuser().getUser() != null) {

                                        EventBus.getDefault().post(new HnLiveEvent(0, HnLiveConstants.EventBus.Click_Public_Message, data.getFuser().getUser().getUser_id()));
                                    }

                                } else {

                                    if (data.getUser() != null) {

                                        EventBus.getDefault().post(new HnLiveEvent(0, HnLiveConstants.EventBus.Click_Public_Message, data.getUser().getUser_id()));
                                    }
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders title followed by userMsg in one TextView, the title in titleColor and the rest in
     * msgColor. An empty userMsg leaves the view untouched, including any text from a recycled
     * row.
     */
    private void inflateContent(TextView textView, String title, String userMsg, int titleColor, int msgColor) {
        try {


            if (!TextUtils.isEmpty(userMsg)) {

                // For title "Tom  " (5 chars) and userMsg "left", mes is 9 chars long: 0 to 5 get
                // titleColor and 5 to 9 get msgColor.
                String mes = title + userMsg;
                SpannableStringBuilder giftbuilder = new SpannableStringBuilder(mes);
                ForegroundColorSpan klicknickSpan = new ForegroundColorSpan(titleColor);
                ForegroundColorSpan klickcontentSpan = new ForegroundColorSpan(msgColor);
                giftbuilder.setSpan(klicknickSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                giftbuilder.setSpan(klickcontentSpan, title.length(), mes.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                textView.setText(giftbuilder);
                // Sets the base text color. The spans take precedence over it for the characters
                // they cover.
                textView.setTextColor(context.getResources().getColor(R.color.comm_text_color_main));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 返回该位置对应的颜色，首次随机选取并记住
     */

    private int getNickColor(int position) {
        // A random index is drawn on every call, but it is used only when this position has no
        // stored index yet.
        Random random = new Random();
        int index = random.nextInt(4);
        int color = 0;
        // The first call for a position stores the index, so later calls, and the chat branch in
        // getView, reuse the same color. For example, storing 1 makes every later call return
        // colors[1].
        if (mMap.get(position) == null) {

            mMap.put(position, index);
            color = colors[index];

        } else {

            // The stored index comes from nextInt(4), so it is always 0 to 3 and within colors.
            color = colors[mMap.get(position)];
        }
        return color;
    }
}
