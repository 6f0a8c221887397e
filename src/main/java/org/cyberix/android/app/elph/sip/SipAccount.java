/*
 * Wraps one pjsua2 SIP account: it keeps the account's calls, screens incoming INVITEs, places
 * outgoing calls, publishes presence and reports registration results. Ordinary calls live in a
 * copy-on-write list, and a conference call sits in a separate single slot that the list lookups
 * ignore. Adding or removing a call republishes presence through sendPresStatus, and removeCall
 * also writes call history and shows the missed-calls notification. onRegState stores registration
 * details in the account data, then posts a RunnableSafeStart to the service's main handler, which
 * reports the result to the AccountStatus callback. shutdown clears that callback and cancels the
 * pending runnable.
 */
package org.cyberix.android.app.elph.sip;

import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cyberix.android.app.elph.journal.domain.model.CallType;
import org.cyberix.android.app.elph.prefs.ServerVersionsPref;
import org.cyberix.android.app.elph.sip.data.CodecPriority;
import org.cyberix.android.app.elph.sip.data.SipAccountData;
import org.cyberix.android.app.elph.utils.WholeMsgUtils;
import org.cyberix.android.app.logging.Logger;
import org.cyberix.android.app.service.address_book.domain.entity.AddressBookRecord;
import org.cyberix.android.app.service.address_book.domain.entity.ContactExtensionsKt;
import org.cyberix.android.app.service.address_book.domain.repository.AddressBookRepository;
import org.cyberix.android.app.service.address_book.service_locator.AddressBookServiceLocator;
import org.cyberix.android.app.service.call_history.domain.entity.CallHistoryItem;
import org.cyberix.android.app.service.call_history.domain.repository.CallHistoryRepository;
import org.cyberix.android.app.service.call_history.service_locator.CallHistoryServiceLocator;
import org.cyberix.android.app.utils.compat.CoroutinesCompatKt;
import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.AccountInfo;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.OnIncomingSubscribeParam;
import org.pjsip.pjsua2.OnInstantMessageParam;
import org.pjsip.pjsua2.OnRegStartedParam;
import org.pjsip.pjsua2.OnRegStateParam;
import org.pjsip.pjsua2.PresenceStatus;
import org.pjsip.pjsua2.pjsip_status_code;

public class SipAccount extends Account {

    public static final String TAG = SipAccount.class.getSimpleName();

    /**
     * Holds every ordinary call, including completed ones, until removeCall takes them out.
     * Copy-on-write means each lookup loop below iterates a snapshot, so a concurrent add or
     * remove does not disturb it.
     */
    private final CopyOnWriteArrayList<SipCall> callList = new CopyOnWriteArrayList<>();
    private final SipService service;
    /**
     * A single reused instance, so removeCallbacks can cancel whatever post is still pending. Each
     * setPrm overwrites the previous parameters.
     */
    private final RunnableSafeStart runnableSafeStart = new RunnableSafeStart();
    private SipAccountData data;
    /**
     * The last destination URI built by addOutgoingCall. It is written before makeCall runs, so a
     * failed dial still updates it.
     */
    private String dstUri;
    /**
     * The SIP status code from the latest onRegState. It stays 0 until the first registration
     * result arrives.
     */
    private int regState;
    /**
     * Kept outside callList, so hasCommonCalls, the counters and the getters over the list never
     * see the conference call.
     */
    private SipCall conferenceCall = null;
    private boolean conferenceFocused = false;
    /**
     * Set only when a registration renewal starts. Every onRegState clears it.
     */
    private boolean isRegStarted;
    /**
     * Колбек аккаунта, через него идет обратная связь об изменении его состояния(успешная
     * регистрация или нет)
     */
    private AccountStatus mAccountStatus;

    public SipAccount(SipService service, SipAccountData data, AccountStatus accountStatus) {
        this.service = service;
        this.data = data;
        this.mAccountStatus = accountStatus;
    }

    /**
     * The repository is fetched from the service locator on each use and never cached in a field.
     */
    private AddressBookRepository getAddressBookRepository() {
        return AddressBookServiceLocator.INSTANCE.provideRepository();
    }

    private CallHistoryRepository getCallHistoryRepository() {
        return CallHistoryServiceLocator.INSTANCE.provideRepository();
    }

    /**
     * Обработка входящего звонка
     */
    private void handleIncomingCall(SipCall call) {
        // The type is set before toCallerInfo, so the caller info carries INCOMING. If
        // toCallerInfo throws, the call is never added or notified, and the error is only logged.
        try {
            call.setCallType(CallType.INCOMING);
            CallerInfo info = CallerInfoUtilsKt.toCallerInfo(call);

            addCall(call);
            call.onIncomingCall(info);
        } catch (Exception e) {
            Logger.e(TAG, "Error while getting caller info", e);
        }
    }

    /**
     * Сохранение разговора в истории
     */
    @SuppressWarnings("unchecked")
    private void saveInCallInHistory(SipCall call) {
        // Smart-cancelled calls get no history entry, no journal broadcast and no notification.
        if (call.isSmartCancel()) {
            return;
        }
        try {
            final AddressBookRepository addressBookRepository = getAddressBookRepository();

            final CallerInfo callerInfo = CallerInfoUtilsKt.toCallerInfo(call, true);
            final String phoneNumber = CallerInfoUtilsKt.getPhoneNumber(callerInfo);

            // Blocks the current thread until the contact lookup returns or times out. With a null
            // contact, the phone number is used as the display name.
            final AddressBookRecord.Contact contact = (AddressBookRecord.Contact)
                    CoroutinesCompatKt.runBlockingWithTimeout(continuation -> addressBookRepository.getContactByPhoneNumber(phoneNumber, continuation));

            final String displayName = contact == null ? phoneNumber
                    : ContactExtensionsKt.getName(contact);

            final CallHistoryItem historyItem = CallerInfoExtensionsKt.toCallHistoryItem(callerInfo, displayName);

            // This save blocks without a timeout, so it finishes before the LAST_JOURNAL broadcast
            // below is sent.
            CoroutinesCompatKt.runBlocking(continuation -> getCallHistoryRepository().saveItem(historyItem, continuation));

            final String displayNameNew;

            // Picks the name shown in the notification. A Call item uses its own name if it is
            // non-null, else displayName. A Meeting item uses its name even when that is null. Any
            // other kind keeps displayName. Example: a Call item with a null name for number 200
            // and no contact gets "200".
            if (historyItem instanceof CallHistoryItem.Call) {
                displayNameNew = Optional.ofNullable(((CallHistoryItem.Call) historyItem).getName())
                        .orElse(displayName);
            } else {
                if (historyItem instanceof CallHistoryItem.Meeting) {
                    displayNameNew = ((CallHistoryItem.Meeting) historyItem).getName();
                } else {
                    displayNameNew = displayName;
                }
            }

            // Copies every field unchanged except the name, which becomes displayNameNew.
            final CallerInfo callerInfoNew = callerInfo.copy(callerInfo.getCallId(),
                    callerInfo.getCallRef(),
                    callerInfo.getRemoteUri(),
                    displayNameNew,
                    callerInfo.getCallType(),
                    callerInfo.getCallDump(),
                    callerInfo.getStartTimestampMillis(),
                    callerInfo.getAnswerTimestampMillis(),
                    callerInfo.getReleaseTimestampMillis(),
                    callerInfo.getCallDurationSeconds(),
                    callerInfo.isConferenceCall());

            // setPackage limits delivery to this app's own receivers. The state extra is always
            // IDLE.
            final Intent triggerLastJournal = new Intent("cyberix.intent.action.LAST_JOURNAL");
            triggerLastJournal.setPackage(service.getPackageName());

            triggerLastJournal.putExtra("state", TelephonyManager.EXTRA_STATE_IDLE);
            service.sendBroadcast(triggerLastJournal);

            // Called for every saved call, not only missed ones, with the renamed caller info.
            service.getNotificationDisplayManager().showMissedCallsNotification(callerInfoNew);

            Logger.d(TAG,
                    "Call with ID: " + call.getId()
                            + " displayname:"
                            + callerInfoNew.getName()
                            + " saved");
        } catch (Exception e) {
            // Any failure in the lookup, the save or the broadcast is logged and swallowed, so
            // removeCall still republishes presence afterwards.
            Logger.e(TAG, "Save call history ERROR:", e);
        }
    }

    /**
     * Добавить звонок
     *
     * @param call объект звонка
     */
    public void addCall(SipCall call) {
        // A conference call only replaces the slot: there is no presence update and no broadcast.
        // An ordinary call is appended, presence is republished (activity becomes busy), and
        // CALL_STARTED is broadcast with the same status extra whether the call is incoming or
        // outgoing.
        if (call.isConferenceCall()) {
            conferenceCall = call;
            Logger.i(TAG, "addCall conference call");
        } else {
            callList.add(call);
            sendPresStatus(1);

            final Intent calledCalls = new Intent("cyberix.intent.action.CALL_STARTED");

            calledCalls.setPackage(service.getPackageName());

            calledCalls.putExtra("call_status", "CALL_OUTGIONG_RINGING");
            service.sendBroadcast(calledCalls);

            Logger.i(TAG, "addCall, list size: " + callList.size());
        }
    }

    /**
     * Добавить исходящий разговор
     *
     * @param numberOrSipAddress номер абонента
     */
    public SipCall addOutgoingCall(String numberOrSipAddress,boolean hasVideo, boolean videoAllowed) {
        // Silences a running conference while the new call is dialled.
        if (conferenceCall != null) {
            conferenceCall.setSilence(true);
        }

        SipCall call = new SipCall(service, this);
        call.setVideoParams(hasVideo, videoAllowed);

        CallOpParam prm = new CallOpParam();
        prm.setStatusCode(pjsip_status_code.PJSIP_SC_RINGING);

        // Normalises the target into a bracketed SIP URI. "<sip:..." is kept as is, "100@h2"
        // becomes "<sip:100@h2>", and a bare "100" gets the account host: "<sip:100@" + host +
        // ">".
        if (numberOrSipAddress.startsWith("<sip:")) {
            dstUri = numberOrSipAddress;
        } else if (numberOrSipAddress.contains("@")) {
            dstUri = "<sip:" + numberOrSipAddress + ">";
        } else {
            dstUri = "<sip:" + numberOrSipAddress + "@" + data.getHost() + ">";
        }

        // Any exception in this block, including from makeCall, is logged and null is returned, so
        // callers must handle a null call.
        try {
            call.makeCall(dstUri, prm);
            call.setCallType(CallType.OUTGOING);

            // The previous current call is put on local hold only after makeCall succeeds, and
            // before the new call joins the list.
            if (hasCurrentCall()) {
                getCurrentCall().setLocalHold(true);
            }
            addCall(call);
            Logger.d(TAG, "New outgoing call with ID: " + call.getId());

            return call;
        } catch (Exception e) {
            Logger.e(TAG, "Error while making outgoing call", e);
            return null;
        }
    }

    /**
     * Проверка ilbc mode sdp=0
     *
     * @param msg
     */
    public boolean checkILBCCodecModeCorrect(String msg) {
        Logger.i(TAG, "checkILBCCodecModeCorrect request:" + msg);

        // Matches an iLBC/8000 rtpmap line followed directly by an fmtp line with mode=0. The
        // method returns false only when that offer is present and the local iLBC codec priority
        // is not 0. For example, with priority 128 onIncomingCall answers No Codecs Match. With no
        // iLBC entry, or with priority 0, it returns true.
        final Pattern pattern = Pattern.compile("a=rtpmap:\\d* iLBC/8000\\s*\\n\\s*a=fmtp:\\d* mode=0");
        Matcher m = pattern.matcher(msg);

        if (m.find()) {
            for (CodecPriority codecPriority : service.getServiceSettings().getCodecPriorities()) {
                if (codecPriority.getCodecName().equals("iLBC")) {
                    if (codecPriority.getPriority() != 0) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public void create() {
        // 2 - TCP, 1 - UDP
        if (data.getTransportInt() == 2 && !service.isExistTcpTransport()
                || data.getTransportInt() == 1 && !service.isExistUdpTransport()) {
            throw new RuntimeException("Sip Account cannot be created. Not exist not one transport config.");
        } else {
            create(data.getAccountConfig());
        }
    }

    /**
     * Equality and hashCode depend only on data, so two accounts with equal data count as the same
     * account.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SipAccount account = (SipAccount) o;
        return data.equals(account.data);
    }

    /**
     * Searches the whole list, completed calls included, but never the conference slot.
     */
    public boolean existInActiveCalls(int id) {
        for (SipCall call : callList) {
            if (call.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new list of the calls that are not locally completed. Changing it does not touch
     * the account.
     */
    public ArrayList<SipCall> getActiveCallList() {
        ArrayList<SipCall> list = new ArrayList<>();
        for (SipCall call : callList) {
            if (!call.isLocalCompleted()) {
                list.add(call);
            }
        }
        return list;
    }

    /**
     * Returns the live list, so any change a caller makes affects this account directly.
     */
    public CopyOnWriteArrayList<SipCall> getAllCallList() {
        return callList;
    }

    /**
     * Получить объект звонка по его идентификатору
     *
     * @param id идентификатор звонка
     */
    public SipCall getCallForId(int id) {
        // Throws instead of returning null when no call has this id. Completed calls still in the
        // list are also found.
        for (SipCall call : callList) {
            if (call.getId() == id) return call;
        }
        throw new RuntimeException("Call with id:" + id + " not exist in activeCalls:");
    }

    /**
     * Throws when the slot is empty. A completed conference call stays in the slot until
     * removeCall clears it.
     */
    public SipCall getConferenceCall() {
        if (conferenceCall == null) {
            throw new RuntimeException("conferenceCall is null");
        }
        return conferenceCall;
    }

    /**
     * Takes the first call flagged current. It throws if that call is locally completed, and also
     * if no call is flagged, so callers check hasCurrentCall first.
     */
    public SipCall getCurrentCall() {
        for (SipCall call : callList) {
            if (call.isCurrent()) {
                if (!call.isLocalCompleted()) {
                    return call;
                }
                throw new RuntimeException("getCurrentCall return Completed call");
            }
        }
        throw new RuntimeException("getCurrentCall return null, activeCalls size:" + callList.size());
    }

    public SipAccountData getData() {
        return data;
    }

    public String getDstUri() {
        return dstUri;
    }

    /**
     * Returns the first unanswered incoming call that is not completed, or throws when there is
     * none.
     */
    public SipCall getIncomignCall() {
        for (SipCall call : callList) {
            if (call.isIncomingNotAnsweredCall() && !call.isLocalCompleted()) {
                return call;
            }
        }
        throw new RuntimeException("getIncomignCall return null, activeCalls size:" + callList.size());
    }

    /**
     * Unlike the throwing getters, this one returns null when no held or background call exists.
     */
    public SipCall getNotCurrentAndNotIncomingCallIfExist() {
        for (SipCall call : callList) {
            if (!call.isCurrent() && !call.isIncomingNotAnsweredCall() && !call.isLocalCompleted()) {
                return call;
            }
        }
        return null;
    }

    public SipCall getNotCurrentCallIfExist() {
        for (SipCall call : callList) {
            if (!call.isCurrent() && !call.isLocalCompleted()) {
                return call;
            }
        }
        return null;
    }

    /**
     * Counts list calls that are not completed. The conference call is not counted.
     */
    public int getNumberOfActiveCommonCalls() {
        int counter = 0;
        for (SipCall call : callList) {
            if (!call.isLocalCompleted()) counter++;
        }
        return counter;
    }

    /**
     * Includes completed calls that removeCall has not yet taken out.
     */
    public int getNumberOfAllCalls() {
        return callList.size();
    }

    /**
     * Returns the first unanswered outgoing call that is not completed, or throws when there is
     * none.
     */
    public SipCall getOutgoingCall() {
        for (SipCall call : callList) {
            if (call.isOutgoingNotAnsweredCall() && !call.isLocalCompleted()) {
                return call;
            }
        }
        throw new RuntimeException("getOutgoingCall return null, activeCalls size:" + callList.size());
    }

    public int getRegState() {
        return regState;
    }

    public SipService getService() {
        return service;
    }

    /**
     * Returns null rather than throwing when no transfer is in progress.
     */
    public SipCall getTransferCall() {
        for (SipCall call : callList) {
            if (call.isLocalTransfer() && !call.isLocalCompleted()) {
                return call;
            }
        }
        return null;
    }

    public boolean hasCommonCalls() {
        for (SipCall call : callList) {
            if (!call.isLocalCompleted()) return true;
        }
        return false;
    }

    /**
     * True only while the slot holds a call that is not locally completed.
     */
    public boolean hasConferenceCall() {
        return conferenceCall != null && !conferenceCall.isLocalCompleted();
    }

    /**
     * Applies the same completed-current rule as getCurrentCall, but returns false when no call is
     * flagged current.
     */
    public boolean hasCurrentCall() {
        for (SipCall call : callList) {
            if (call.isCurrent()) {
                if (!call.isLocalCompleted()) {
                    return true;
                }
                throw new RuntimeException("hasCurrentCall return Completed call");
            }
        }
        return false;
    }

    public boolean hasIncomignCall() {
        for (SipCall call : callList) {
            if (call.isIncomingNotAnsweredCall() && !call.isLocalCompleted()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike hasIncomignCall and hasOutgoingCall, this does not skip completed calls.
     */
    public boolean hasNotAnsweredCalls() {
        for (SipCall call : callList) {
            if (call.isIncomingNotAnsweredCall() || call.isOutgoingNotAnsweredCall()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasOutgoingCall() {
        for (SipCall call : callList) {
            if (call.isOutgoingNotAnsweredCall() && !call.isLocalCompleted()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasTransferCall() {
        for (SipCall call : callList) {
            if (call.isLocalTransfer() && !call.isLocalCompleted()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }

    public boolean isConferenceFocused() {
        return conferenceFocused;
    }

    public boolean isRegStarted() {
        return isRegStarted;
    }

    /**
     * Reapplies the current data's config through the override below, which clears the needModify
     * flag.
     */
    public void modify() {
        modify(data.getAccountConfig());
    }

    @Override
    public void onIncomingCall(OnIncomingCallParam prm) {
        Logger.w(TAG,
                "onIncomingCall " + prm.getCallId()
                        + " " + prm.getRdata().getInfo()
                        + " " + prm.getRdata().getSrcAddress());

        SipCall call = new SipCall(service, this, prm);

        // Extracts the user part of the INVITE request line. A missing user part, or one that
        // differs from the account number, is answered with sendNotThisUser.
        String wholeMsg = prm.getRdata().getWholeMsg();
        String subStr = getInviteUser(wholeMsg);

        // While the service has any conference call, every incoming call is declined before any
        // other check runs.
        if (service.hasConferenceCall()) {
            call.declineIncomingCall();
        } else if (subStr == null || !subStr.equals(data.getNumber())) {
            call.sendNotThisUser();
        } else {
            try {
                String remoteContact = call.getInfo().getRemoteContact();
                // Finds a conference id in the remote contact. For example,
                // "<sip:conf-id%3aABC@..." gives "ABC". Only a call whose id equals the service's
                // own conference id is accepted here as CONFERENCE. Calls with any other id are
                // flagged as conference calls but continue through the normal screening.
                Pattern r = Pattern.compile("<sip:conf-id%3a(.*?)@", Pattern.DOTALL);
                Matcher m = r.matcher(remoteContact);
                if (m.find()) {
                    call.setIncomingConferenceCall(true);
                    String confId = m.group(1);
                    String myConfId = service.getConferenceData().getId();
                    call.setConferenceCall(true);

                    // TextUtils.isEmpty rejects a null or empty own id, so an empty id never
                    // matches.
                    if (!TextUtils.isEmpty(myConfId) && myConfId.equals(confId)) {
                        Logger.i(TAG, "Call " + remoteContact + " is conference");
                        call.setCallType(CallType.CONFERENCE);
                        addCall(call);
                        service.getNotificationDisplayManager().showConferenceNotification();
                        call.acceptIncomingCall();
                        return;
                    }
                } else {
                    call.setConferenceCall(false);
                }

                // The user part of the call's remote URI is compared with the account number. On a
                // match the call gets 403 and is never added to the list.
                String rawRemoteUri = call.getInfo().getRemoteUri();
                String remoteUri = WholeMsgUtils.INSTANCE.getDataFromUri(rawRemoteUri);

                if (remoteUri.equals(getData().getNumber())) {//к нашему аккаунту пришел вызов от нас же
                    call.sendForbidden();
                    return;
                }

            } catch (Exception e) {
                // A failure anywhere in the conference and self-call checks is only logged, and
                // screening goes on to the busy, redirect and codec checks.
                Logger.e(TAG, "An attempt to recognize/add a conference call failed.");
            }

            // The call is added to the list before it is rejected, so removeCall later finds it
            // and saves history with the type set here: BLOCKED under DND, otherwise MISSED.
            if (service.isBusyHere() || service.isDND()) {
                try {
                    addCall(call);
                    if (service.isDND()) {
                        call.setCallType(CallType.BLOCKED);
                    } else {
                        call.setCallType(CallType.MISSED);
                    }
                    call.sendBusyHereToIncomingCall();
                    Logger.d(TAG, "Sending busy to call ID: " + prm.getCallId() + " Name:");
                } catch (Exception e) {
                    Logger.e(TAG, "Error while isBusyHere()", e);
                }
            } else if (service.isRedirection()
                    && !Objects.equals(service.getRedirectionNumber(), service.getCurrentAccountNumber())) {
                try {
                    addCall(call);
                    call.setCallType(CallType.REDIRECTED);
                    call.redirect(service.getRedirectionNumber());
                    // Marks the call locally completed right away, so the active-call lookups skip
                    // it while it waits for removeCall.
                    call.localCallCompletion();

                    Logger.i(TAG, "Call ID: " + prm.getCallId() + " Name: redirected");
                } catch (Exception e) {
                    Logger.e(TAG, "Error while redirecting", e);
                }
            } else if (!checkILBCCodecModeCorrect(prm.getRdata().getWholeMsg())) {
                addCall(call);
                call.setCallType(CallType.MISSED);
                call.sendNoCodecsMatch();

                Logger.e(TAG, "Sending 406 No Codecs Match to call ID: " + prm.getCallId());
            } else {
                // Only a call that passes every check is announced to the user.
                handleIncomingCall(call);
            }
        }

    }

    /**
     * Example: "INVITE sip:200@h SIP/2.0" gives "200". The first ':' after the match is the one in
     * "sip:". Returns null when the message is null, has no "INVITE sip:", or has no '@' after it.
     */
    private static String getInviteUser(String wholeMsg) {
        if (wholeMsg == null) {
            return null;
        }
        int start = wholeMsg.indexOf("INVITE sip:");
        if (start < 0) {
            return null;
        }
        String subStr = wholeMsg.substring(start);
        subStr = subStr.substring(subStr.indexOf(':') + 1);
        int end = subStr.indexOf('@');
        if (end < 0) {
            return null;
        }
        return subStr.substring(0, end);
    }

    @Override
    public void onIncomingSubscribe(OnIncomingSubscribeParam prm) {
        super.onIncomingSubscribe(prm);
        // On a new subscription, the busy state is republished only while registered with calls in
        // progress. sendPresStatus itself skips the publish if that state is already stored.
        if (service != null && service.isRegistered() && service.hasCommonCalls()) {
            sendPresStatus(1);
        }
    }

    @Override
    public void onInstantMessage(OnInstantMessageParam prm) {
        super.onInstantMessage(prm);
        Logger.d(TAG, "onInstantMessage " + prm.getMsgBody());
    }

    @Override
    public void onRegStarted(OnRegStartedParam prm) {
        try {
            Logger.d(TAG, "onRegStarted Renew:" + prm.getRenew() + " RegIsActive:" + this.getInfo().getRegIsActive());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a renewal sets the flag. The start of an unregistration leaves it unchanged.
        if (prm.getRenew()) {
            isRegStarted = true;
        }
        super.onRegStarted(prm);
    }

    @Override
    public void onRegState(OnRegStateParam prm) {
        Logger.d(TAG, "onRegState " + prm.getCode());
        super.onRegState(prm);
        isRegStarted = false;
        regState = prm.getCode();
        // Reads the raw response. A non-empty User-Agent value is stored as the server version,
        // and on a 302 the Contact value is stored as the redirect address.
        String wholeMsg = prm.getRdata().getWholeMsg();
        if (wholeMsg != null && !wholeMsg.isEmpty()) {
            String serverVersion = WholeMsgUtils.INSTANCE.getDataAfterTag("User-Agent:", wholeMsg);

            if (!serverVersion.isEmpty()) {
                ServerVersionsPref.INSTANCE.setSswServerVersion(serverVersion);
            }

            if (prm.getCode() == pjsip_status_code.PJSIP_SC_MOVED_TEMPORARILY) {
                String contact = WholeMsgUtils.INSTANCE.getDataFromSipTag("Contact:", wholeMsg);
                data.setRedirectAddress(contact);
            }
        }
        data.setRegExpirationTimeout((int) prm.getExpiration());

        // Cancels any result still waiting, so only the latest registration result reaches the
        // callback. Presence is published first, if registration is active, and then the runnable
        // is posted.
        service.getHandlerMain().removeCallbacks(runnableSafeStart);
        if (mAccountStatus != null) {
            try {
                AccountInfo info = getInfo();
                if (isValid() && info.getRegIsActive()) {
                    sendPresStatus(1);
                }
            } catch (Exception e) {
                Logger.e(TAG, "onRegState sendPresStatus error:", e);
            }
            runnableSafeStart.setPrm(prm);
            service.getHandlerMain().post(runnableSafeStart);
        }
    }

    /**
     * The loop ends only once delete() leaves no uncompleted call in the list. The conference call
     * is deleted separately afterwards.
     */
    public void removeAllCalls() {
        while (hasCommonCalls()) {
            callList.get(getNumberOfAllCalls() - 1).delete();
        }
        if (conferenceCall != null) {
            conferenceCall.delete();
        }
    }

    public void removeCall(SipCall call) {
        int id = call.getId();
        Logger.d(TAG, "removeCall id: " + id);

        // Clearing the conference slot does not return: history is still saved and presence
        // republished. The list remove is then a no-op.
        if ((conferenceCall != null) && (conferenceCall.getId() == id)) {
            conferenceCall = null;
        } else if (!existInActiveCalls(id)) {//звонок уже завершен локально, чтобы не отправлять лишних
            // removeCall или не вызывать дважды saveInCallInHistory()

            Logger.i(TAG, "Call with id:" + id + " is local hang up or decline, therefore is no longer on the list");
            return;
        }
        // Removing the call from the list first means a second removeCall for it hits the early
        // return and does not save history twice.
        callList.remove(call);
        saveInCallInHistory(call);


        Logger.d(TAG, "Call with ID: " + call.getId() + " was removed");
        sendPresStatus(1);
    }

    /**
     * Cancels a pending registration report without shutting the account down.
     */
    public void removeCallbacks() {
        service.getHandlerMain().removeCallbacks(runnableSafeStart);
    }

    /**
     * Only hangs the call up. The slot is cleared later, when removeCall runs for that call.
     */
    public void removeConferenceCall() {
        if (conferenceCall != null) {
            conferenceCall.hangUpCall();
        }
    }

    /**
     * Status 1 comes from call changes and registration, and 2 comes from setRegistration before
     * unregistering. The note counts the conference call, while the busy activity (2) does not.
     * Without calls or DND, the activity stays at PresenceStatus's default.
     */
    public void sendPresStatus(int status) {
        if (!data.getServiceSettings().isPresenceSubscribed()) {
            Logger.i(TAG, "is not written presence subscribe");
            return;
        }
        String note = (!hasCommonCalls() && !hasConferenceCall() && !service.isDND()) ? "free" : "busy";
        Logger.i(TAG, "sendPresStatus Status:" + status + " Note:" + note
                + " Activity:" + ((hasCommonCalls() || service.isDND()) ? " busy" : " free"));

        PresenceStatus pres = new PresenceStatus();
        if (hasCommonCalls() || service.isDND()) {
            // 2 - activity "busy"
            pres.setActivity(2);
        }

        pres.setStatus(status);

        // Skips the publish when status and activity equal the last stored ones. data is updated
        // only after setOnlineStatus succeeds, so a failed publish is retried on the next call.
        if (data.getPresenceStatus().getStatus() == pres.getStatus() && data.getPresenceStatus().getActivity() == pres.getActivity()) {
            Logger.i(TAG, "This OnlineStatus already published");
            return;
        }

        try {
            Logger.i(TAG, "Trying to send OnlineStatus");
            this.setOnlineStatus(pres);
            data.setPresenceStatus(pres);
        } catch (Exception e) {
            Logger.e(TAG, "setOnlineStatus error:", e);
        }
    }

    public void setConferenceFocused(boolean conferenceFocused) {
        this.conferenceFocused = conferenceFocused;
    }

    /**
     * The old current flag is cleared before the lookup. An unknown id therefore leaves no call
     * current and throws from getCallForId.
     */
    public void setCurrentCallById(int callId) {
        if (hasCurrentCall()) {
            getCurrentCall().setCurrent(false);
        }

        if (!getCallForId(callId).isLocalCompleted()) {
            getCallForId(callId).setCurrent(true);
        } else {
            throw new RuntimeException("setCurrentCallById return Completed call");
        }
    }

    public void setIsRegStarted(boolean isRegStarted) {
        this.isRegStarted = isRegStarted;
    }

    /**
     * Publishes status 2 while the registration still exists, before super.setRegistration(false)
     * removes it.
     */
    @Override
    public void setRegistration(boolean renew) {
        if (!renew) {
            sendPresStatus(2);
        }
        super.setRegistration(renew);
    }

    @Override
    public void shutdown() {
        // Clearing the callback first makes a runnable that is already queued log and stop instead
        // of reporting.
        mAccountStatus = null;
        service.getHandlerMain().removeCallbacks(runnableSafeStart);
        super.shutdown();
    }

    /**
     * Replacing data also changes equals and hashCode, so an account kept in a hashed collection
     * should be removed before this call and added back after it.
     */
    public void modify(SipAccountData data) {
        this.data = data;
        modify(data.getAccountConfig());
    }

    @Override
    public void modify(AccountConfig cfg) {
        // The flag is cleared before super.modify, so it stays false even if super.modify throws.
        data.setNeedModify(false);
        super.modify(cfg);
    }

    /**
     * Delivers a registration result on the service's main handler.
     */
    public class RunnableSafeStart implements Runnable {
        OnRegStateParam prm = null;

        @Override
        public void run() {
            // Reports by asking the account, when the runnable runs, whether registration is
            // active, rather than reading the code stored in prm. Any exception is passed on as
            // onAccountInvalidState.
            if (mAccountStatus != null && prm != null && isValid()) {
                try {
                    AccountInfo info = getInfo();
                    Logger.d(TAG, "RegStatusText: " + info.getRegStatusText() + " RegIsActive: " + info.getRegIsActive());
                    if (!info.getRegIsActive())
                        mAccountStatus.onAccountUnregistered(SipAccount.this, prm);
                    else
                        mAccountStatus.onAccountRegistered(SipAccount.this, prm);
                } catch (Exception e) {
                    e.printStackTrace();
                    mAccountStatus.onAccountInvalidState(SipAccount.this, e);
                }
            } else {
                Logger.e(TAG, "runnableSafeStart Interrupted." +
                        " mAccountStatus is " + (mAccountStatus == null ? "" : "not ") + "null" +
                        "prm is " + (prm == null ? "" : "not ") + "null" +
                        "isValid: " + isValid());
            }
        }

        /**
         * Copies code, reason, expiration and status into a fresh object, so the posted runnable
         * does not depend on the callback's parameter object after onRegState returns. rdata is
         * still shared by reference.
         */
        public void setPrm(OnRegStateParam prmSet) {
            prm = new OnRegStateParam();
            prm.setCode(prmSet.getCode());
            prm.setReason(prmSet.getReason());
            prm.setExpiration(prmSet.getExpiration());
            prm.setStatus(prmSet.getStatus());

            prm.setRdata(prmSet.getRdata());
        }
    }
}
