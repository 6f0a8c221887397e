/*
 * Runs the app's main screen: it hosts a navigation host with bottom tabs and drives the SIP
 * service through the inherited sipServiceConnection. It also runs the chat client and chooses
 * between provisioning and normal start. Without a stored account, onCreate sends the user through
 * config selection, QR scanning, link provisioning or the wizard, and requestCodeActions routes
 * each result until initViews builds the UI. With an account, onResume starts reachability, which
 * calls onNetworkAvailable; that authenticates, loads the chat user, opens the websocket and ends
 * in onChatServerConnected. The fields chatRoomInfo, isConfigurationRequested and
 * backPressedInterval carry state between callbacks.
 */
package org.cyberix.android.app.elph.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.PickVisualMediaRequestKt;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import chat.rocket.common.model.UserStatus;
import chat.rocket.core.model.Myself;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.common.reflect.TypeToken;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import org.cyberix.android.app.chats.ElphChatClient;
import org.cyberix.android.app.chats.db.util.UnreadMessagesCounter;
import org.cyberix.android.app.chats.di.ChatsModule;
import org.cyberix.android.app.chats.fragments.chatroom_conversation.ChatRoomConversationFragment;
import org.cyberix.android.app.chats.fragments.detail.DetailImageFragment;
import org.cyberix.android.app.chats.fragments.util.ChatRoomInfo;
import org.cyberix.android.app.chats.fragments.util.DetailFileArg;
import org.cyberix.android.app.chats.fragments.util.FragmentUtilsKt;
import org.cyberix.android.app.chats.fragments.util.ToShareArg;
import org.cyberix.android.app.chats.ui.listeners.ChangeUserAvatarListener;
import org.cyberix.android.app.chats.ui.views.BottomInfoUserDialog;
import org.cyberix.android.app.chats.ui.views.CustomSearchEditText;
import org.cyberix.android.app.chats.util.ContextExtensitionsKt;
import org.cyberix.android.app.chats.util.GlideUtilsKt;
import org.cyberix.android.app.chats.util.PermissonsKt;
import org.cyberix.android.app.chats.util.constants.IntentConstants;
import org.cyberix.android.app.chats.util.data.UserChangedItems;
import org.cyberix.android.app.chats.util.downloadService.FileLoadingService;
import org.cyberix.android.app.chats.util.enum_states.UserConnectionState;
import org.cyberix.android.app.chats.util.listeners.FileToChatListener;
import org.cyberix.android.app.chats.util.listeners.MediaToChatListener;
import org.cyberix.android.app.chats.viewmodel.ChatRoomViewModel;
import org.cyberix.android.app.chats.viewmodel.ChatRoomViewModelFactory;
import org.cyberix.android.app.elph.ActivityCode;
import org.cyberix.android.app.elph.changelog.ChangeLogManager;
import org.cyberix.android.app.elph.feature.base.JournalListener;
import org.cyberix.android.app.elph.feature.contacts.viewmodel.AddressBookViewModel;
import org.cyberix.android.app.elph.feature.phone.fragment.PhoneFragment;
import org.cyberix.android.app.elph.notifications.PushNotificationManager;
import org.cyberix.android.app.elph.prefs.LastSelectedIndexPrefs;
import org.cyberix.android.app.elph.prefs.MIUIPermissionPrefs;
import org.cyberix.android.app.elph.prefs.ServerVersionsPref;
import org.cyberix.android.app.elph.provisioning.ProvisioningPrefs;
import org.cyberix.android.app.elph.provisioning.ProvisioningViewModel;
import org.cyberix.android.app.elph.provisioning.ProvisoningLogoutKt;
import org.cyberix.android.app.elph.provisioning.model.ResponseConfig;
import org.cyberix.android.app.elph.receiver.reachability.ReachabilityInterface;
import org.cyberix.android.app.elph.receiver.reachability.ReachabilityMonitor;
import org.cyberix.android.app.elph.sip.SipCall;
import org.cyberix.android.app.elph.sip.SipService;
import org.cyberix.android.app.elph.sip.SipServiceConnection;
import org.cyberix.android.app.elph.sip.data.ServiceSettings;
import org.cyberix.android.app.elph.sip.data.SipAccountData;
import org.cyberix.android.app.elph.ui.barcode.QuickResponseCode;
import org.cyberix.android.app.elph.ui.mainUiState.MainUIState;
import org.cyberix.android.app.elph.ui.settings_ui.AccountSettingsActivity;
import org.cyberix.android.app.elph.ui.settings_ui.ProfileFragment;
import org.cyberix.android.app.elph.ui.settings_ui.SettingsFragment;
import org.cyberix.android.app.elph.ui.start_settings_wizard.SettingsWizardActivity;
import org.cyberix.android.app.elph.ui.util.BadgeDrawableKt;
import org.cyberix.android.app.elph.ui.util.NavcontrollerExtKt;
import org.cyberix.android.app.elph.utils.AccountPrefs;
import org.cyberix.android.app.elph.utils.LogDbCleaner;
import org.cyberix.android.app.elph.utils.PhonePrefs;
import org.cyberix.android.app.elph.utils.ProvisioningListenerUtilsKt;
import org.cyberix.android.app.elph.utils.StartSipServiceUtilKt;
import org.cyberix.android.app.elph.utils.VersionComparator;
import org.cyberix.android.app.ip_phone.BuildConfig;
import org.cyberix.android.app.ip_phone.R;
import org.cyberix.android.app.ip_phone.databinding.ActivityMainBinding;
import org.cyberix.android.app.logging.Logger;
import org.cyberix.android.app.service.status.domain.entity.InAppStatus;
import org.cyberix.android.app.teleconference.ui.conference_list.ConferenceListFragment;
import org.cyberix.android.app.teleconference.utils.TransitionToTeleconferenceKt;
import org.pjsip.PjCameraInfo2;

/**
 * Fragments and dialogs reach the SIP service, the open conversation and the toolbar views through
 * the interfaces and public methods of this activity. Most view getters call findViewById each
 * time, so they return null until initViews has set the content view.
 */
public class MainActivity extends BaseActivity implements JournalListener, SettingsFragment.SettingsListener,
        ReachabilityInterface, MediaToChatListener, FileToChatListener, ChangeUserAvatarListener {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Set to true in onSipServiceConnected just before synchronizeAUP and cleared on the first
     * response, so onConfigurationUpdateResponse handles only one reply per request and ignores
     * later LiveData emissions.
     */
    private boolean isConfigurationRequested = false;
    @NonNull
    public static final Long EXIT_INTERVAL = 2000L;
    private AccountPrefs accountPrefs;
    private ActivityMainBinding binding;

    @NonNull
    public MutableLiveData userChangedItemsMutableLiveData = new MutableLiveData();

    /**
     * Only logs or shows a toast; the result has no effect on SIP registration.
     */
    PermissionListener permissionNearbyDevicesListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            Logger.i(TAG, "Nearby devices permission granted");
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            Toast.makeText(MainActivity.this,
                    R.string.for_user_this_app_feature_need_nearby_devices_permission,
                    Toast.LENGTH_LONG).show();
        }
    };

    @NonNull
    public PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            if (sipServiceConnection.isAvailable()) {
                sipServiceConnection.getSipService().setAccountRegistered(true);
            }
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            if (sipServiceConnection.isAvailable()) {
                sipServiceConnection.getSipService()
                        .shutdownAccount(sipServiceConnection.getSipService().getActiveSipAccount());
            }
        }
    };

    @NonNull
    PermissionListener notificationsPermissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            if (sipServiceConnection.isAvailable()) {
                sipServiceConnection.getSipService().setAccountRegistered(true);
                sipServiceConnection.getSipService().registerAccount(new AccountPrefs(getApplicationContext()).loadConfiguredAccounts()); //регистрация обратно опять
            }
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            if (sipServiceConnection.isAvailable()) {
                sipServiceConnection.getSipService()
                        .shutdownAccount(sipServiceConnection.getSipService().getActiveSipAccount());
            }
        }
    };

    @NonNull
    PermissionListener permissionReadPhoneStateListener = new PermissionListener() {

        @Override
        public void onPermissionGranted() {
            Logger.d(TAG, "Permission read phone state listener Granted");
            if (sipServiceConnection.isAvailable()) {
                sipServiceConnection.getSipService().setTelephoneListener();
                sipServiceConnection.getSipService().setAccountRegistered(true);
            }
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
        }
    };

    /**
     * Time of the last back press on the phone tab's default screen. It starts at 0, so the first
     * press always shows the toast because 0 + 2000 is below the current time.
     */
    private Long backPressedInterval = 0L;
    /**
     * Main-looper handler created in onCreate; setupAccountView posts through it, so account
     * status callbacks update the toolbar on the main thread whatever thread they arrive on.
     */
    private Handler mHandler;
    private PhonePrefs phonePrefs;
    private ReachabilityMonitor reachabilityMonitor;
    /**
     * One-shot handoff of a room to open, set by push intents and onMessage and cleared by
     * getChatRoomInfo.
     */
    private ChatRoomInfo chatRoomInfo;

    @NonNull
    private final Observer configurationUpdateResponseObserver = value -> onConfigurationUpdateResponse((Integer) value);

    //Ловим интент, поступивший из пуша и делаем навигацию на нужный фрагмент через обычный интент
    private void checkIsIntentFromPush(Intent intent) {
        // The extra's string value picks the target, either the dial pad or a chat room; any other
        // value navigates nowhere but still has its extra removed.
        if (intent.hasExtra("push_notification_to_fragment")) {
            if (Objects.equals(intent.getStringExtra("push_notification_to_fragment"), "to_dialpad_fragment")) {
                //Открыть номеронабиратель
                getNavController().navigate(R.id.phoneFragment, null, null);
            } else if (Objects.equals(intent.getStringExtra("push_notification_to_fragment"), "to_chats_fragment")) {
                //Открыть конкретный чат

                ChatRoomInfo extra = (ChatRoomInfo) intent.getSerializableExtra("push_notification_to_chats_fragment");
                chatRoomInfo = extra; // ChatsFragment opens the room it gets from getChatRoomInfo
                getNavController().navigate(R.id.chatsFragment, FragmentUtilsKt.createFragmentBundle(extra), null);
            }
            // Removing the extra from this intent object stops navigation from repeating when the
            // same intent is checked again, as onResume does with getIntent on every resume.
            intent.removeExtra("push_notification_to_fragment");
        }
    }

    private void checkNeededStartPermissions() {
        // Returns early only when both the voice and notification permissions are already granted.
        // Otherwise API 33 and later ask for both, older versions ask only for the microphone, and
        // the result goes to permissionlistener.
        if (PermissonsKt.checkVoicePermissionWithoutRequest(this) && PermissonsKt.checkNotificationPermissionWithoutRequest(MainActivity.this)) {
            return;
        }
        String[] permissions;
        int deniedMessage;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.RECORD_AUDIO};
            deniedMessage = R.string.the_app_requires_microphone_and_notification_permissions_to_work_properly;
        } else {
            permissions = new String[]{
                    Manifest.permission.RECORD_AUDIO};
            deniedMessage = R.string.the_app_requires_microphone_permission_to_work_properly;
        }
        TedPermission.create()
                .setPermissionListener(permissionlistener)
                .setPermissions(permissions)
                .setDeniedMessage(deniedMessage)
                .setDeniedCloseButtonText(R.string.close)
                .setGotoSettingButtonText(R.string.chats_go_to_settings)
                .check();
    }

    private void checkPermissions() {
        // The foreground service and microphone requests run on every call. The device-specific
        // checks run only while the first-launch flag is set, and clearing that stored flag limits
        // them to one pass.
        PermissonsKt.checkForegroundServicePermissionWithRequest(this, permissionlistener);
        PermissonsKt.checkRecordAudioPermissionWithRequest(this, permissionlistener);
        if (MIUIPermissionPrefs.INSTANCE.isFirstLaunch()) {
            SpecificPermissions.checkOtherPermissionsMIUI(this);
            SpecificPermissions.checkAutoStartPermissionMIUI(this);
            SpecificPermissions.checkBatteryOptimization(this);
            SpecificPermissions.checkDrawOverlays(this);
            MIUIPermissionPrefs.INSTANCE.setFirstLaunch(false);
        }
    }

    //Проверяем поступивший интент на наличие данных
    private void checkShareIntent(@NonNull Intent intent) {
        AccountPrefs accountPrefs = new AccountPrefs(this);
        // Only a stream or text extra counts as a share. Without a configured account the user
        // gets a toast and nothing is shared.
        if (intent.hasExtra(Intent.EXTRA_STREAM) || intent.hasExtra(Intent.EXTRA_TEXT)) {
            if (!accountPrefs.isAccountExist()) {
                Toast.makeText(
                        this,
                        R.string.account_not_exist,
                        Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            String stream = "";
            String text = "";

            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Each value is turned into its string form, so a stream arrives as the Uri's text
                // rather than the Uri object.
                for (String key : extras.keySet()) {
                    if (Objects.equals(key, Intent.EXTRA_STREAM)) {
                        stream = extras.get(key).toString();
                    } else if (Objects.equals(key, Intent.EXTRA_TEXT)) {
                        text = extras.get(key).toString();
                    }
                }
            }

            // Both extras were present but empty, so there is nothing to forward.
            if (text.isEmpty() && stream.isEmpty()) {
                Logger.i(TAG, "The extras is empty, return!");
                return;
            }

            ToShareArg extraData = new ToShareArg();
            if (!stream.isEmpty()) {
                extraData.setStream(stream);
            }
            if (!text.isEmpty()) {
                extraData.setText(text);
            }

            //Сбрасываем данные интента
            getIntent().replaceExtras(new Bundle());
            // Clears action, data, extras and flags of getIntent so the repeated
            // checkShareIntent(getIntent()) in onResume finds nothing to share again. When called
            // from onNewIntent, the intent being read may be a different object from getIntent.
            getIntent().setAction("");
            getIntent().setData(null);
            getIntent().setFlags(0);

            NavOptions options = new NavOptions.Builder()
                    .setEnterAnim(R.anim.nav_enter_anim)
                    .setExitAnim(R.anim.nav_exit_anim)
                    .setPopEnterAnim(R.anim.nav_pop_enter_anim)
                    .setPopExitAnim(R.anim.nav_pop_exit_anim)
                    .build();

            // The back stack is cleared first, then the share graph is entered with the shared
            // arguments, and the toolbar switches to the ShareChats state afterwards.
            NavcontrollerExtKt.clearBackStack(getNavController());
            getNavController().navigate(R.id.share_message_nav_graph, FragmentUtilsKt.createFragmentBundle(extraData), options);
            applyToolbarState(MainUIState.ShareChats.INSTANCE);
        } else {
            Logger.i(TAG, "Share intent is null!");
        }
    }

    //Проверка,изменилась ли версия приложения для отображения Changelog
    private void checkVersionChangelog() {
        ChangeLogManager changeLogManager = new ChangeLogManager(this);
        changeLogManager.checkVersion();
    }

    private void disconnectElphChatClient() {
        // Disconnects with a callback that does nothing.
        getElphChatClient().disconnectClient(MainActivity::onElphChatDisconnected);
    }

    private boolean elphChatClientIsAvailable() {
        return ChatsModule.INSTANCE.elphChatClientIsAvailable();
    }

    private ChatRoomConversationFragment getChatRoomConversationFragment() {
        // Returns the nav host's first child cast to the conversation fragment; callers first
        // check isChatRoomConversationFragmentVisible so that the cast holds.
        NavHostFragment navHostFragment =
                (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.container);

        assert navHostFragment != null;
        return (ChatRoomConversationFragment) navHostFragment.getChildFragmentManager().getFragments().get(0);
    }

    private Fragment getCurrentFragment() {
        // Returns the first fragment of the activity's own manager, which in this layout is the
        // nav host, or null when no fragment is attached yet.
        if (getSupportFragmentManager().getFragments().isEmpty()) {
            return null;
        } else {
            return getSupportFragmentManager().getFragments().get(0);
        }
    }

    private ElphChatClient getElphChatClient() {
        return ChatsModule.INSTANCE.provideElphChatClient();
    }

    @Nullable
    private NavController getNavController() {
        // Any exception from the lookup or the cast is swallowed and turned into null, for example
        // before setContentView, so callers that may run early check for null first.
        NavController navController = null;
        try {
            Fragment navHostFragment = getSupportFragmentManager().findFragmentById(R.id.container);
            assert navHostFragment != null;
            navController = ((NavHostFragment) navHostFragment).getNavController();
        } catch (Exception ignored) {}
        return (navController != null) ? navController : null;
    }

    //Переинициализация текущего фрагмента последней выбранной вкладки
    private void handleLastFragment() {
        // Re-initialises the fragment shown on the last stored tab. This runs when registration
        // reaches the registered state and when the service connects, so these screens refresh
        // once the SIP state is known.
        NavHostFragment navHostFragment = (NavHostFragment) getCurrentFragment();
        assert navHostFragment != null;

        // The stored tab id chooses the branch, and the current destination id then decides which
        // class the nav host's first child is cast to.
        if (LastSelectedIndexPrefs.INSTANCE.getLastIndex() == R.id.settingsFragment) {
            if (navHostFragment.getNavController().getCurrentDestination().getId() == R.id.profileFragment) {
                ProfileFragment profileFragment;
                profileFragment = (ProfileFragment) navHostFragment.getChildFragmentManager().getFragments().get(0);
                profileFragment.initProfileFragment();
            } else if (navHostFragment.getNavController().getCurrentDestination().getId() == R.id.settingsFragment) {
                SettingsFragment settingsFragment = (SettingsFragment) navHostFragment.getChildFragmentManager()
                        .getFragments().get(0);
                settingsFragment.initSipSwitch();
            }
        } else if (LastSelectedIndexPrefs.INSTANCE.getLastIndex() == R.id.conferenceFragment) {
            if (navHostFragment.getNavController().getCurrentDestination().getId() == R.id.conferenceListFragment) {
                ConferenceListFragment conferenceListFragment = (ConferenceListFragment) navHostFragment.getChildFragmentManager()
                        .getFragments().get(0);
                conferenceListFragment.initConferenceListFragment();
            }
        } else {
            if (getNavController() == null) {
                return;
            }
            NavHostFragment currentNavigationFragment = (NavHostFragment) getCurrentFragment();
            // On the share screen only the user name block of the toolbar is hidden.
            if (currentNavigationFragment.getNavController().getCurrentDestination().getId() == R.id.shareMessageFragment) {

                Fragment chatsFragment = currentNavigationFragment
                        .getChildFragmentManager()
                        .getFragments().get(0);
                // Hide user name layout
                getUserNameLayout().setVisibility(View.GONE);
            }
        }
    }

    //Инициализация тулбара с данными пользователя
    private void initActionBar() {
        // Reads the values that onUserInformationLoaded stores in the chat preferences. The avatar
        // address is serverUrl + "/avatar/" + loginKey, so server S with login L gives S/avatar/L.
        setActionBarTitle("");

        AccountPrefs accountPrefs = new AccountPrefs(this);
        SipAccountData myAccount = accountPrefs.loadConfiguredAccounts();
        SharedPreferences sharedPreferences = getSharedPreferences("org.cyberix.android.app.chats", MODE_PRIVATE);

        String tag = sharedPreferences.getString("USER_AVATAR_TAG", "");
        assert tag != null;
        String serverUrl = sharedPreferences.getString("USER_SERVER_URL", "");
        assert serverUrl != null;
        String loginKey = sharedPreferences.getString("USER_LOGIN_KEY", "");
        assert loginKey != null;

        TextView textView = getUserNameLayout().findViewById(R.id.tv_sip_number);
        textView.setText(myAccount.getNumber());  // Set the user number from the configured account
        // Glide refuses to start a load for a destroyed activity, so the check comes before the
        // image load; the number text has already been set by then.
        if (this.isDestroyed()) {
            return;
        }

        GlideUrl glideUrl;
        // When the chat client is provided, its token goes into the request so the avatar endpoint
        // can be reached with the user's session.
        if (getElphChatClient() != null) {
            glideUrl = GlideUtilsKt.getGlideUrl(serverUrl + "/avatar/" + loginKey, getElphChatClient().getToken());
        } else {
            glideUrl = GlideUtilsKt.getGlideUrl(serverUrl + "/avatar/" + loginKey);
        }

        // The avatar ETag is part of the cache signature, so a changed tag forces a fresh download
        // instead of the cached image; without a stored tag the signature is the empty string.
        Glide.with(this)
                .load(glideUrl)
                .placeholder(R.drawable.group_icon)
                .signature(new ObjectKey(tag))
                .into(getUserAvatar());

        // A new dialog is built on every initActionBar call; the status the user picks in it goes
        // to the chat client through onUserStatus.
        BottomInfoUserDialog bottomInfoUserDialog = new BottomInfoUserDialog(
                MainActivity::onUserStatus,
                this
        );
        // The login and full name are read from preferences at click time, but the avatar address
        // and tag were captured when initActionBar ran.
        getUserAvatar().setOnClickListener(view -> {
            //При нажатии на аватар пользователя, тело аргументов помещаем в бандл:
            Bundle arguments = new Bundle();
            arguments.putString("USER_NAME", sharedPreferences.getString("USER_LOGIN_KEY", ""));
            arguments.putString("USER_FULL_NAME", sharedPreferences.getString("USER_FULL_NAME", ""));
            arguments.putString("IMAGE_URL", serverUrl + "/avatar/" + loginKey);
            arguments.putString("USER_AVATAR", tag);

            bottomInfoUserDialog.setArguments(arguments);
            // Prevents an IllegalStateException from showing the same dialog instance twice on a
            // quick double tap.
            if (!bottomInfoUserDialog.isAdded()) {
                bottomInfoUserDialog.show(getSupportFragmentManager(), "BottomInfoUserDialog");
            }
        });
    }

    //Инициализация вью
    private void initViews() {
        // Must run before any view getter or applyToolbarState is used. It is called from onCreate
        // when an account exists and again after a successful provisioning, wizard or selection
        // result.
        binding = ActivityMainBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        Logger.i(TAG, "initViews");
        Toolbar toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        getUserAvatar().setVisibility(View.VISIBLE);

        initBottomNavigationBar();
    }

    //Проверка, видим ли фрагмент с чатами
    private boolean isChatFragmentVisible() {
        // True only when the nav host's first child is a visible ChatsFragment; an empty child
        // list gives false.
        NavHostFragment navHostFragment =
                (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (!navHostFragment.getChildFragmentManager().getFragments().isEmpty()) {
            Fragment currentFragment = navHostFragment.getChildFragmentManager().getFragments().get(0);
            return currentFragment instanceof ChatsFragment && currentFragment.isVisible();
        } else {
            return false;
        }
    }

    //Проверка, видим ли фрагмент с конкретным чатом
    private boolean isChatRoomConversationFragmentVisible() {
        NavHostFragment navHostFragment =
                (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (!navHostFragment.getChildFragmentManager().getFragments().isEmpty()) {
            Fragment currentFragment = navHostFragment.getChildFragmentManager().getFragments().get(0);
            return currentFragment instanceof ChatRoomConversationFragment && currentFragment.isVisible();
        } else {
            return false;
        }
    }

    private boolean isShowBackgroundError() {
        // True only when the stored ban flag is false, so when the flag is set, or when it is
        // absent and the true argument applies, background provisioning errors are not shown.
        return !ProvisioningPrefs.getBooleanFromPrefs("provisioning_background_error_show_ban", this, true);
    }

    private void killUploadService() {
        // Stops the upload service and then unbinds it. Any exception is ignored, such as the one
        // unbindService throws when the connection was never bound.
        try {
            // Остановить сервис загрузки файлов
            FileLoadingService.Companion.getConnection().stopService();
            unbindService(FileLoadingService.Companion.getConnection());
        } catch (Exception ignored) {
        }
    }

    private void onConfigurationUpdateResponse(@NonNull Integer responseCode) {
        // Handles only the first response after a request. The dialog is skipped only when the
        // code is accepted and background errors are not shown, so a rejected code always opens
        // the re-authorisation dialog.
        if (!isConfigurationRequested) return;
        isConfigurationRequested = false;

        boolean isCodeOk = ProvisioningListenerUtilsKt.isConfigCodeOk(responseCode);
        if (isCodeOk && !isShowBackgroundError()) return;

        ProvisioningViewModel.startReAuthorisationAlertDialog(this, responseCode);
    }

    private void launchApplicationPermissionsActivity() {
        // Opens the system details page for this package, where the user can grant denied
        // permissions by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    private void makeCall(String number) {
        // Expects a bound service, which onCall has checked; the number is also stored as the last
        // dialed one.
        sipServiceConnection.getSipService().makeCall(number);
        phonePrefs.setLastDial(number);
    }

    private void provisionScannerActivity(int resultCode, Intent data) {
        // A valid QR code starts provisioning under KEY_CLOAK_WEB_VIEW_CODE, so its result comes
        // back to requestCodeActions. An invalid code only shows a toast, and a cancelled scan
        // returns to config selection.
        if (resultCode == RESULT_OK) {
            QuickResponseCode qrCode = (QuickResponseCode) data.getSerializableExtra("qrcode");
            if (qrCode != null && qrCode.isValid()) {
                ProvisioningViewModel.startProvisioningActivity(this, qrCode, ActivityCode.KEY_CLOAK_WEB_VIEW_CODE);
            } else {
                Toast.makeText(this, R.string.invalid_qr, Toast.LENGTH_LONG).show();
            }
        } else {
            startConfigSelectionActivity();
        }
    }

    private void provisionWithoutQRActivity(int resultCode, Intent data) {
        // Same flow as the scanner result, with a different error message for a bad link.
        if (resultCode == RESULT_OK) {
            QuickResponseCode qrCode = (QuickResponseCode) data.getSerializableExtra("qrcode");
            if (qrCode != null && qrCode.isValid()) {
                ProvisioningViewModel.startProvisioningActivity(this, qrCode, ActivityCode.KEY_CLOAK_WEB_VIEW_CODE);
            } else {
                Toast.makeText(this, R.string.invalid_link, Toast.LENGTH_LONG).show();
            }
        } else {
            startConfigSelectionActivity();
        }
    }

    private void reAttachFragment(Class<? extends Fragment> someClass) {
        // Detaching and re-attaching the fragment found by its class's simple name rebuilds its
        // view while keeping the instance.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(someClass.getSimpleName());
        getSupportFragmentManager().beginTransaction().detach(fragment).attach(fragment).commit();
    }

    private void registerPushToken(@NonNull ChatRoomViewModel chatRoomViewModel) {
        // Chooses the push token API from the stored chat server version. For "2.4.180" the major
        // part is "2.4" and the minor part, taken after the last dot, is "180", which is not below
        // "173", so V2 is used; "2.4.100" gives V1. Any "2.5" version gives V2, and every other or
        // missing version falls through to V1.
        String mVersion = ServerVersionsPref.INSTANCE.getChatServerVersion();
        if (mVersion != null && !mVersion.isEmpty()) {
            // A non-empty version must have at least three characters for substring(0, 3).
            String mMajorVersion = mVersion.substring(0, 3);
            String mMinorVersion = mVersion.substring(mVersion.lastIndexOf(".") + 1);
            if (mMajorVersion.equals("2.4")) {
                // The comparison is read as -1, 0 or 1; any other return value leaves both checks
                // false and ends in V1.
                if (VersionComparator.INSTANCE.compareTo(mMinorVersion, "173",null) == -1) {
                    chatRoomViewModel.registerPushTokenV1();
                    return;
                }
                if (VersionComparator.INSTANCE.compareTo(mMinorVersion, "173",null) == 0 ||
                        VersionComparator.INSTANCE.compareTo(mMinorVersion, "173",null) == 1) {
                    chatRoomViewModel.registerPushTokenV2();
                    return;
                }
            } else if (mMajorVersion.equals("2.5")) {
                chatRoomViewModel.registerPushTokenV2();
                return;
            }
        }
        chatRoomViewModel.registerPushTokenV1();
    }

    //регистрация статуса онлайн
    private void registerStatusOnline(ChatRoomViewModel chatRoomViewModel) {
        chatRoomViewModel.registerStatusOnline();
    }

    //Метод, сохраняющий последнюю выбранную вкладку
    private void rememberLastScreen() {
        // Stores the selected bottom tab id; onCreate restores it and handleLastFragment reads it.
        if (getBottomNavigation() == null) {
            Logger.i(TAG, "BottomNavigation is null, return!");
            return;
        }
        long lastScreenId = getBottomNavigation().getSelectedItemId();
        LastSelectedIndexPrefs.INSTANCE.setLastIndex(lastScreenId);
    }

    //Метод, обрабатывающий onActivityResult
    private void requestCodeActions(int requestCode, int resultCode, Intent data) {
        if (requestCode == ActivityCode.CONFIG_SELECTION_ACTIVITY_CODE) { //Результат ConfigSelectionActivity
            // When logout parameters are stored, the old provisioning is logged out first and the
            // result is handled in its callback; otherwise it is handled at once.
            if (ProvisioningPrefs.isContainLogoutParams(this)) {
                ProvisoningLogoutKt.logoutFromProvision(code -> {
                    selectionActivity(resultCode, data);
                    return null;
                });
            } else {
                selectionActivity(resultCode, data);
            }
        } else if (requestCode == ActivityCode.KEY_CLOAK_WEB_VIEW_CODE) {
            // Result code 10 with a config resets the stored background code to 0, hands the
            // config to the service, and then asks for permissions and builds the views; the
            // service must already be bound here.
            if (resultCode == 10) {
                ResponseConfig config = (ResponseConfig) data.getSerializableExtra("config");
                if (config != null) {
                    ProvisioningPrefs.saveInPrefs("provisioning_background_code", 0, getApplicationContext());
                    sipServiceConnection.getSipService().setResponseConfig(config);

                    checkPermissions();
                    initViews();
                }
            } else if (!new AccountPrefs(this).isAccountExist()) {
                startConfigSelectionActivity();
            }
        } else if (requestCode == ActivityCode.KEY_CLOAK_WEB_VIEW_CODE_RE_AUTH) {
            // Same as the first-time provisioning branch, except that the views already exist and
            // initViews is not run again.
            if (resultCode == 10) {
                ResponseConfig config = (ResponseConfig) data.getSerializableExtra("config");
                if (config != null) {
                    ProvisioningPrefs.saveInPrefs("provisioning_background_code", 0, getApplicationContext());
                    sipServiceConnection.getSipService().setResponseConfig(config);

                    checkPermissions();
                }
            } else if (!new AccountPrefs(this).isAccountExist()) {
                startConfigSelectionActivity();
            }
        } else if (requestCode == ActivityCode.SCANNER_ACTIVITY_CODE) { //Результат ScannerActivity
            if (ProvisioningPrefs.isContainLogoutParams(this)) {
                ProvisoningLogoutKt.logoutFromProvision(code -> {
                    provisionScannerActivity(resultCode, data);
                    return null;
                });
            } else {
                provisionScannerActivity(resultCode, data);
            }
        } else if (requestCode == ActivityCode.PROVISIONING_WITHOUT_QR_ACTIVITY_CODE) { //Результат ProvisioningWithoutQRActivity
            if (ProvisioningPrefs.isContainLogoutParams(this)) {
                ProvisoningLogoutKt.logoutFromProvision(code -> {
                    provisionWithoutQRActivity(resultCode, data);
                    return null;
                });
            } else {
                provisionWithoutQRActivity(resultCode, data);
            }
        } else {
            // Any request code not matched above ends here, so an account apply result from any
            // settings screen is handled the same way.
            if (resultCode == AccountSettingsActivity.RESULT_ACC_APPLY) {
                Logger.i(TAG, "onActivityResult RESULT_ACC_APPLY");

                // The incoming account takes the service's current settings before it replaces the
                // active account data.
                SipAccountData applyingAcc = data.getParcelableExtra("sipAccountData");
                //если разрешения еще не даны, то заходим в диалог с запросом на разрешение
                checkNeededStartPermissions();
                //применяем учетку
                if (sipServiceConnection.isAvailable()) {
                    assert applyingAcc != null;
                    applyingAcc.setServiceSettings(sipServiceConnection.getSipService().getServiceSettings());
                    sipServiceConnection.getSipService().setAccountData(applyingAcc);
                } else {
                    Logger.e(TAG, "SipService is null");
                }

                // The container normally holds the nav host, so this is true only if a
                // ChatsFragment sits directly in the container. Detaching and attaching in two
                // commits rebuilds its view for the new account.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment instanceof ChatsFragment) {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .detach(fragment)
                            .commit();

                    getSupportFragmentManager()
                            .beginTransaction()
                            .attach(fragment)
                            .commit();
                }
            }

            // The generic account-apply handling above has already run for this same result, so
            // the wizard branch runs after the account has been applied once.
            if (requestCode == ActivityCode.SETTINGS_WIZARD_ACTIVITY_CODE) {
                //если вышли из визарда, но конфигурация всё еще отсутствует, то покажем экран выбора конфигурации еще раз
                if (resultCode == AccountSettingsActivity.RESULT_ACC_APPLY) {
                    Logger.i(TAG, "Start request permissions");
                    SipAccountData applyingAcc = data.getParcelableExtra("sipAccountData");

                    if (sipServiceConnection.isAvailable()) {
                        sipServiceConnection.getSipService().setAccountData(applyingAcc);
                        // Without a microphone permission the account is shut down; a later grant
                        // through permissionlistener marks it registered again.
                        if (!PermissonsKt.checkVoicePermissionWithoutRequest(MainActivity.this)) {
                            sipServiceConnection.getSipService()
                                    .shutdownAccount(sipServiceConnection.getSipService().getActiveSipAccount());
                        }
                    }

                    checkPermissions();
                    initViews();
                } else {
                    startConfigSelectionActivity();
                }
            }
        }
    }

    // Сохраняем url для получения контактов elph
    private void saveElphApi() {
        // Only a non-empty address book URL from the configured account is saved; without an
        // account nothing is written.
        AccountPrefs accountPrefs = new AccountPrefs(MainActivity.this);
        SipAccountData sipAccountData = accountPrefs.loadConfiguredAccounts();
        if (sipAccountData != null && !sipAccountData.getElpApiAddressBookUrl().isEmpty()) {
            new AddressBookViewModel().saveElphApiUrl(sipAccountData.getElpApiAddressBookUrl());
        }
    }

    private void selectionActivity(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The selected option decides the next step: 4 finishes, 3 opens link provisioning, 2
            // opens the scanner and 1 opens the wizard. Any other value, including 0 when the
            // extra is missing, continues with the current configuration.
            switch (data.getIntExtra(ConfigSelectionActivity.CONFIG_SELECTION_OPTION, 0)) {
                case 4:
                    finish();
                    break;
                case 3:
                    startProvisioningWithoutQRActivity();
                    break;
                case 2:
                    startScannerActivity();
                    break;
                case 1:
                    startWizardActivity();
                    break;
                default:
                    // After this block clears the first-launch flag, the same checks inside
                    // checkPermissions are skipped, so they run only once.
                    if (MIUIPermissionPrefs.INSTANCE.isFirstLaunch()) {
                        SpecificPermissions.checkOtherPermissionsMIUI(this);
                        SpecificPermissions.checkAutoStartPermissionMIUI(this);
                        SpecificPermissions.checkBatteryOptimization(this);
                        SpecificPermissions.checkDrawOverlays(this);
                        MIUIPermissionPrefs.INSTANCE.setFirstLaunch(false);
                    }
                    checkPermissions();
                    initViews();
                    break;
            }
        } else {
            startConfigSelectionActivity();
        }
    }

    private void setupAccountView(final SipAccountData applyingAcc) {
        // A null account is ignored. The update is posted to the main handler because status
        // callbacks can arrive while views are being built.
        if (applyingAcc != null) {
            mHandler.post(() -> updateAccountView(applyingAcc));
        }
    }

    //Отображение статуса регистрации учетной записи
    private void updateAccountView(SipAccountData applyingAcc) {
        // The toolbar block does not exist before initViews, so early status updates are dropped.
        LinearLayout userNameLayout = findViewById(R.id.lv_users_name);
        if (userNameLayout == null) {
            return;
        }
        TextView tvRegStatus = userNameLayout.findViewById(R.id.tv_reg_status);
        String registered = getResources().getString(R.string.registered);
        String registerInProcess = getResources().getString(R.string.register_in_process);
        String indicationStatus = applyingAcc.getIndicationStatus();
        ImageView icStatus = userNameLayout.findViewById(R.id.ic_status_icon);
        Logger.i(TAG, "setupAccountView " + applyingAcc.getIndicationStatus());
        // A missing microphone permission overrides any reported status and always shows the
        // unregistered state.
        if (!PermissonsKt.checkVoicePermissionWithoutRequest(this)) {
            Logger.e(TAG, "We don't have a voice permission, exit: ");
            tvRegStatus.setText(R.string.unregistered);
            icStatus.setImageResource(R.drawable.ic_not_registered);
            icStatus.setContentDescription(getString(R.string.unregistered_content_description));
            return;
        }
        // The registration code is read only for the log, and any exception while reading it is
        // logged and ignored.
        try {
            if (sipServiceConnection.getSipService().getActiveSipAccount() != null
                    && sipServiceConnection.getSipService().getActiveSipAccount().isValid()) {
                Logger.d(TAG,
                        "Code is " + sipServiceConnection.getSipService().getActiveSipAccount().getInfo().getRegStatus());
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        // The status text is compared with the localized strings, so only an exact match picks the
        // registered or in-progress icon. Every other text shows the not-registered icon, and null
        // leaves the views unchanged.
        if (indicationStatus != null) {
            tvRegStatus.setText(indicationStatus);
            if (indicationStatus.equals(registered)) {
                icStatus.setImageResource(R.drawable.ic_registered);
                icStatus.setContentDescription(getString(R.string.registered_content_description));
            } else if (indicationStatus.equals(registerInProcess)) {
                icStatus.setImageResource(R.drawable.ic_in_progress);
                icStatus.setContentDescription(getString(R.string.register_in_process_content_description));
            } else {
                icStatus.setImageResource(R.drawable.ic_not_registered);
                icStatus.setContentDescription(getString(R.string.unregistered_content_description));
            }
        }
        // Reaching the registered state refreshes the fragment of the last selected tab.
        if (indicationStatus != null && indicationStatus.equals(registered)) {
            handleLastFragment();
        }
    }

    //запустить SipCallActivity если имеются звонки SIP Call
    private void startCallActivityIfCallsExist() {
        // Nothing happens without a bound service and an active account, or when no call is
        // current.
        if (sipServiceConnection.isAvailable() && sipServiceConnection.getSipService().getActiveSipAccount() != null) {
            if (!sipServiceConnection.getSipService().hasCurrentCall()) {
                return;
            }

            //если текущий звонок относится к конференции, экран звонка не открываем
            if(!TransitionToTeleconferenceKt.getRemoteConferenceContact(sipServiceConnection.getSipService().getCurrentCall()).isEmpty()) {
                return;
            }
            // An incoming call that has not been ignored takes priority. Otherwise the call screen
            // opens for the current call only while common calls are active.
            if (sipServiceConnection.getSipService().hasIncomignCall()) {
                if (!sipServiceConnection.getSipService().getIncomingCall().isIgnored()) {
                    sipServiceConnection.getSipService()
                            .startCallActivity(sipServiceConnection.getSipService().getIncomingCall());
                }
            } else if (sipServiceConnection.getSipService().getNumberOfActiveCommonCalls() != 0) {
                if(!sipServiceConnection.getSipService().hasCurrentCall()) {
                    sipServiceConnection.getSipService().setCurrentCallById(sipServiceConnection.getSipService().
                            getNotCurrentCallIfExist().getId());
                }
                sipServiceConnection.getSipService().startCallActivity(sipServiceConnection.getSipService().getCurrentCall());
            }
        }
    }

    private void startConfigSelectionActivity() {
        // Its result returns to requestCodeActions under CONFIG_SELECTION_ACTIVITY_CODE, so a
        // cancelled or failed provisioning step can loop back to this screen.
        Intent intent = new Intent(this, ConfigSelectionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, ActivityCode.CONFIG_SELECTION_ACTIVITY_CODE);
    }

    //Запуск ProvisioningWithoutQRActivity
    private void startProvisioningWithoutQRActivity() {
        // Its result returns to requestCodeActions under PROVISIONING_WITHOUT_QR_ACTIVITY_CODE and
        // is handled by provisionWithoutQRActivity.
        Intent intent = new Intent(this, ProvisioningWithoutQRActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, ActivityCode.PROVISIONING_WITHOUT_QR_ACTIVITY_CODE);
    }

    //Запуск ScannerActivity
    private void startScannerActivity() {
        // Its result returns under SCANNER_ACTIVITY_CODE and is handled by
        // provisionScannerActivity.
        Intent intent = new Intent(this, ScannerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, ActivityCode.SCANNER_ACTIVITY_CODE);
    }

    //Запуск wizard activity
    private void startWizardActivity() {
        // Its result returns under SETTINGS_WIZARD_ACTIVITY_CODE, where an applied account builds
        // the views and anything else shows config selection again.
        Intent intent = new Intent(this, SettingsWizardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, ActivityCode.SETTINGS_WIZARD_ACTIVITY_CODE);
    }

    // Попытка считать конфигурацию из ссылки
    private void tryToParseUrlFromIntent(String dataString) {
        try {
            // The dri query parameter holds Base64 text (flag 0 is the default alphabet) that
            // decodes to a QuickResponseCode in JSON.
            Uri uri = Uri.parse(dataString);
            String url = uri.getQueryParameter("dri");
            assert url != null;
            String jsonString = new String(Base64.decode(url, 0));

            Type token = new TypeToken<QuickResponseCode>() {
            }.getType();
            QuickResponseCode value = new Gson().fromJson(jsonString, token);

            // A link that parses but fails isValid only shows a toast, while an exception such as
            // malformed Base64 or JSON also reopens config selection.
            if (value != null && value.isValid()) {
                ProvisioningViewModel.startProvisioningActivity(this, value, ActivityCode.KEY_CLOAK_WEB_VIEW_CODE);
            } else {
                Toast.makeText(this, R.string.invalid_link, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, R.string.invalid_link, Toast.LENGTH_LONG).show();
            startConfigSelectionActivity();
        }
    }

    @Override
    public void addFile(@NonNull Uri imageUri, String imagePath) {
        // Forwarded only while the conversation is on screen; otherwise the picked file is
        // dropped.
        if (isChatRoomConversationFragmentVisible()) {
            ChatRoomConversationFragment chatRoomConversationFragment = getChatRoomConversationFragment();
            chatRoomConversationFragment.addFile(imageUri, imagePath);
        }
    }

    public void applyToolbarState(@NonNull MainUIState state) {
        // Uses the view binding, so it needs initViews to have run first.
        state.getApplicable(binding).apply();
    }

    //Привязываемся к сервису загрузки файлов
    public void bindUploadService() {
        // Bound with BIND_AUTO_CREATE, so binding also creates the service; onDestroy stops and
        // unbinds it through killUploadService.
        Intent intent = new Intent(this, FileLoadingService.class);
        bindService(intent, FileLoadingService.Companion.getConnection(), Context.BIND_AUTO_CREATE);
    }

    @Override
    public SipAccountData getAccount() {

        // Returns null while the service is unbound.
        if (!sipServiceConnection.isAvailable()) {
            Logger.e(TAG, "SipService is not available");
            return null;
        }

        SipAccountData sipAccount = sipServiceConnection.getSipService().getAccountData();
        if (sipAccount != null) {
            // When the account is flagged, its expires value becomes the registration timeout
            // once, the flag is cleared and the updated account is written back, so later calls
            // skip this step.
            if (sipAccount.getIsExpiresNeedToUpdate()) {
                // устанавливаем время регистрации равным expires
                sipAccount.setRegExpirationTimeout(sipAccount.getExpires());
                sipAccount.setIsExpiresNeedToUpdate(false);
                sipServiceConnection.getSipService().setAccountData(sipAccount);
            }
        }

        // Reads the account from the service again, so the caller gets whatever the service now
        // holds after the write-back.
        return sipServiceConnection.getSipService().getAccountData();
    }

    public BottomNavigationView getBottomNavigation() {
        // This and the getters below look the view up on every call, so they give null before
        // initViews or when the current layout lacks that id.
        return findViewById(R.id.navigation);
    }

    @NonNull
    public View getBottomNavigationShadow() {
        return findViewById(R.id.shadowBottomNavigation);
    }

    public ImageView getBtnAddChatRoom() {
        return findViewById(R.id.btnToAddUserToRoom);
    }

    public ImageView getBtnBackButton() {
        return findViewById(R.id.btnChatBackButton);
    }

    public ImageView getBtnCloseSelectMessagesMode() {
        return findViewById(R.id.btnCloseSelectMessagesMode);
    }

    public ImageView getBtnCopySelectedMessage() {
        return findViewById(R.id.btn_copy_selected_message);
    }

    public ImageView getBtnDeleteSelectedMessage() {
        return findViewById(R.id.btn_delete_selected_message);
    }

    public ImageView getBtnEditSelectedMessage() {
        return findViewById(R.id.btn_edit_selected_message);
    }

    public ImageView getBtnForwardSelectedMessage() {
        return findViewById(R.id.btn_forward_selected_message);
    }

    public ImageView getBtnToAddChatRoom() {
        return findViewById(R.id.btnToAddUserToRoom);
    }

    public String getBuildDate() {
        // Formats the build time from BuildConfig as day.month.year with the default locale.
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
        return df.format(BuildConfig.BUILD_TIME);
    }

    public ImageView getChatBackButton() {
        return findViewById(R.id.btnChatBackButton);
    }

    public ImageView getChatRoomAvatar() {
        return findViewById(R.id.ivRoomAvatar);
    }

    public ChatRoomInfo getChatRoomInfo() {
        // Returns the pending room and clears it, so only the first caller gets it and any later
        // call returns null until push or onMessage sets a new one.
        ChatRoomInfo copyChatInfo = chatRoomInfo;
        chatRoomInfo = null;
        return copyChatInfo;
    }

    public ImageView getChatRoomStatus() {
        return findViewById(R.id.imgStatus);
    }

    public Toolbar getChatToolbar() {
        return findViewById(R.id.toolbar);
    }

    public ImageView getChatUserAvatar() {
        return findViewById(R.id.ivUserAvatar);
    }

    public ImageView getChatUserStatus() {
        return findViewById(R.id.ivUserStatus);
    }

    public ImageView getChatroomAvatar() {
        return findViewById(R.id.ivRoomAvatar);
    }

    public LinearLayout getConferenceCreateLayout() {
        return findViewById(R.id.lv_create_conference);
    }

    public TextView getRoomName() {
        return findViewById(R.id.tvRoomName);
    }

    public TextView getRoomNameTextView() {
        return findViewById(R.id.tvRoomName);
    }

    public ConstraintLayout getRootUserAvatarLayout() {
        return findViewById(R.id.rootUserAvatarLayout);
    }

    public CustomSearchEditText getSearchContactsEditText() {
        return findViewById(R.id.ed_search_contacts);
    }

    public CustomSearchEditText getSearchPhoneEditText() {
        return findViewById(R.id.edSearchPhone);
    }

    public LinearLayout getSelectedMessageLayout() {
        return findViewById(R.id.selected_menu_layout);
    }

    public TextView getSelectedMessagesCount() {
        return findViewById(R.id.selectedMessagesCount);
    }

    @Override
    public ServiceSettings getServiceSettings() {
        // Expects a bound service.
        return sipServiceConnection.getSipService().getServiceSettings();
    }

    public SipService getSipService() {
        return sipServiceConnection.getSipService();
    }

    @NonNull
    public SipServiceConnection getSipServiceConnection() {
        return sipServiceConnection;
    }

    public TextView getTvTyping() {
        return findViewById(R.id.tvTyping);
    }

    public TextView getTypingTextView() {
        return findViewById(R.id.tvTyping);
    }

    public ImageView getUserAvatar() {
        return findViewById(R.id.ivUserAvatar);
    }

    public LinearLayout getUserNameLayout() {
        return findViewById(R.id.lv_users_name);
    }

    //Метод для инициализации навигации по нижней вкладке фрагментов
    public void initBottomNavigationBar() {
        // The nav controller is bound to the bottom bar first. The chats badge is updated only
        // when the chat client and its user exist, and the unread count arrives through the
        // callback.
        BottomNavigationView bottomNavigation = findViewById(R.id.navigation);
        if (getNavController() == null) {
            Logger.i(TAG, "NavController is null, return!");
            return;
        }
        NavcontrollerExtKt.boundWithBottomNav(getNavController(), bottomNavigation); //Основной навигационный контролл приложения

        if (!elphChatClientIsAvailable() || getElphChatClient().getMyself() == null) {
            Logger.i(TAG, "elphChatClient or myself is null return");
            return;
        }

        UnreadMessagesCounter.INSTANCE.getCountUnreadMessagesForChats(getElphChatClient().getMyself(), unreadMessages -> {
            BadgeDrawableKt.initUnreadBadge(bottomNavigation, R.id.chatsFragment, unreadMessages);
            return Unit.INSTANCE;
        });
    }

    public Boolean isServiceExiting() {
        // Reads the flag that startUpdateRegistration sets when SIP registration is turned off.
        return accountPrefs.isServiceExiting();
    }

    @Override
    public void logoutAccount() {
        // Sends the logout action to the service instead of calling it directly.
        SipService.Companion.performActionOnSipService(this, "org.cyberix.android.app.ip_phone.ALARM_ACCOUNT_LOGOUT");
    }

    public void navigateToFragment(final Class<? extends Fragment> someClass, Bundle arguments) {
        // The class's simple name serves as both the fragment tag and the back stack name, so one
        // instance per class is kept.
        String tag = someClass.getSimpleName();

        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            try {
                // Reflection needs a public no-argument constructor; a failure is printed and the
                // screen stays unchanged.
                Fragment fragment = someClass.newInstance();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, fragment, tag)
                        .addToBackStack(tag)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commitAllowingStateLoss();

                fragment.setArguments(arguments);
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            // An existing instance is shown by popping back to its entry, and flag 0 keeps that
            // entry on the stack.
            getSupportFragmentManager().popBackStackImmediate(tag, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);

        // The same result is also passed on to requestCodeActions below, where request 19 falls
        // through to the generic branch and does nothing unless the result code is 10.
        if (requestCode == ActivityCode.CONFIGURATION_SETTINGS_ACTIVITY_CODE && resultCode == RESULT_OK) {
            // This navigation runs before requestCodeActions, so the phone tab is active when
            // config selection opens.
            setActionBarTitle(getString(R.string.title_phone));
            getNavController().navigate(R.id.phoneFragment, null, null);
            startConfigSelectionActivity();
        }

        if (transitionToConference == null) {
            // Looked up again here in case onCreate ran before the layout existed.
            transitionToConference = findViewById(R.id.text_view_return_to_conference);
        }

        requestCodeActions(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the default handling unless the container holds the nav host and its first
        // child implements IBackPressListener; a ChatsFragment always uses the default handling.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (!(fragment instanceof NavHostFragment)) {
            super.onBackPressed();
            return;
        }
        if (fragment != null && !fragment.getChildFragmentManager().getFragments().isEmpty()) {
            Fragment currentFragment = fragment.getChildFragmentManager().getFragments().get(0);
            if (currentFragment != null) {
                if (!(currentFragment instanceof IBackPressListener)) {
                    super.onBackPressed();
                    return;
                }

                if (currentFragment instanceof ChatsFragment) {
                    super.onBackPressed();
                    return;
                }

                boolean isFragmentConsume = ((IBackPressListener) currentFragment).onBackPressed();
                if (!isFragmentConsume) {
                    // Uses the activity's own manager, whose back stack is filled by
                    // navigateToFragment, not the nav host's child manager.
                    FragmentManager childFragmentManager = getSupportFragmentManager();
                    int backStackEntryCount = childFragmentManager.getBackStackEntryCount();
                    if (backStackEntryCount > 1) {
                        childFragmentManager.popBackStackImmediate();
                    } else {
                        if (currentFragment instanceof PhoneFragment) {
                            PhoneFragment phoneFragment = (PhoneFragment) currentFragment;
                            if (phoneFragment.getCurrentScreenKind() == PhoneFragment.Companion.getDEFAULT_SCREEN()) {
                                // Example: a press at 10000 ms with the stored time at 0 shows the
                                // toast and stores 10000; a press at 11500 ms is within 12000, so
                                // the activity finishes.
                                if (backPressedInterval + EXIT_INTERVAL > System.currentTimeMillis()) {
                                    finish();
                                } else {
                                    Toast.makeText(this, this.getString(R.string.click_again), Toast.LENGTH_SHORT).show();
                                }
                                backPressedInterval = System.currentTimeMillis();
                            } else {
                                // On the phone tab's other pages, back scrolls to the start page
                                // instead of leaving.
                                phoneFragment.scrollToStartPage();
                            }
                        } else {
                            super.onBackPressed();
                        }
                    }
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCall(String number) {
        if (sipServiceConnection.getSipService() == null) {
            // Without a bound service, the service is started with the outgoing-call action and
            // the number as an extra.
            StartSipServiceUtilKt.startSipService(this, "org.cyberix.android.app.ip_phone.START_OUTGOING_CALL", "number", number);
        } else { // serviceBinder has been connected
            // in this case we must check if active account gets the right registration status
            boolean prxOrReg = sipServiceConnection.getSipService().isRegistered();
            // A call is placed when the account is registered or runs in push-proxy mode without a
            // foreground service; otherwise the user sees an error dialog.
            boolean prxWithoutFg = sipServiceConnection.getSipService().isPushProxyWithoutForeground();
            if (!prxOrReg && !prxWithoutFg) {
                Logger.w(TAG, "onCall SipService is unregistered");
                startMistakeAlertDialog(getString(R.string.account_not_registered), this);
            } else {
                makeCall(number);
            }
        }
    }

    /** A video call: as onCall, but the call offers and accepts video. */
    @Override
    public void onVideoCall(String number) {
        SipService sipService = sipServiceConnection.getSipService();
        // Any missing prerequisite falls back to onCall, which starts the service or shows the
        // not-registered dialog.
        if (sipService == null || !sipService.isRegistered() || sipService.getActiveSipAccount() == null) {
            onCall(number);
            return;
        }
        SipCall call = sipService.getActiveSipAccount().addOutgoingCall(number, true, true);
        // When no call could be created, nothing opens.
        if (call == null) return;
        sipService.setCurrentCallById(call.getId());
        sipService.startCallActivity(call);
    }

    /** Opens the direct chat with the number's owner (the chat user of that login) on the chats tab. */
    @Override
    public void onMessage(String number) {
        if (getElphChatClient() == null) return;
        // Both the room name and the full name are set to the number, and type "d" marks a direct
        // room. The callback may arrive off the main thread, so the handoff and navigation run on
        // the UI thread.
        getElphChatClient().createDirectConversation(number, directMessage -> {
            ChatRoomInfo info = new ChatRoomInfo();
            info.setRoomId(directMessage.getId());
            info.setRoomName(number);
            info.setRoomFullName(number);
            info.setRoomType("d");
            runOnUiThread(() -> {
                chatRoomInfo = info;
                getNavController().navigate(R.id.chatsFragment, null, null);
            });
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onCallIncomingRinging() {
        // The call screen opens only while this activity is resumed; onResume catches the calls
        // that rang while it was not.
        if (getLifecycle().getCurrentState().equals(Lifecycle.State.RESUMED)) {
            startCallActivityIfCallsExist();
        }
    }

    //Основные операции при запуске Activity
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both exit flags are reset at every creation, so a previous exit does not carry over.
        accountPrefs = new AccountPrefs(this);
        accountPrefs.setServiceExiting(false);
        accountPrefs.setApplicationExiting(false);

        super.onCreate(savedInstanceState);

        // Log output goes to the log database from here on, at INFO level.
        Logger.setWriteToDatabaseDelegate(getApplicationContext());
        Logger.setLogLevel(Logger.LogLevel.INFO);
        Logger.i(TAG, "onCreate");

        // Only a successful token request continues into logFirebaseToken, which stores the token;
        // a failure is only logged.
        FirebaseMessaging.getInstance().getToken()
                .addOnFailureListener(MainActivity::logFirebaseFailure)
                .addOnSuccessListener(this::logFirebaseToken);

        // The tab migration runs only when the value returned by grandVersionOf for this version
        // string is below VERSION_2_4 (24). Changing either value changes which installs get their
        // stored tab migrated.
        if (ChangeLogManager.Companion.grandVersionOf("2.4.1.3") < ChangeLogManager.VERSION_2_4) { // Миграция выбранной вкладки на нижнюю панель
            LastSelectedIndexPrefs.INSTANCE.migrateToBottomBar();
        }
        // Changelog показываем только при наличии настроенной учетной записи
        if (accountPrefs.loadConfiguredAccounts() != null) {
            checkVersionChangelog();
        }

        // Without an account, a hierarchical data URI is read as a provisioning link and anything
        // else opens config selection. With an account, a link is ignored and only a toast is
        // shown.
        if (!accountPrefs.isAccountExist()) {
            Uri data = getIntent().getData();
            if (data != null && data.isHierarchical()) {
                String dataString = getIntent().getDataString();
                tryToParseUrlFromIntent(dataString);
            } else {
                startConfigSelectionActivity();
            }
        } else if (getIntent().getData() != null) {
            Toast.makeText(getApplicationContext(), getString(R.string.account_already_exists), Toast.LENGTH_LONG).show();
        }

        // Created before any path that can post account updates, so setupAccountView always finds
        // it.
        mHandler = new Handler(Looper.getMainLooper());
        //проверяем наличие разрешений
        if (accountPrefs.isAccountExist()) {
            checkPermissions();
        }

        phonePrefs = new PhonePrefs(this);
        if (accountPrefs.isAccountExist()) {
            initViews();
        }


        // Gives the pjsip camera layer the system camera manager for video.
        PjCameraInfo2.SetCameraManager((CameraManager) getSystemService(Context.CAMERA_SERVICE));

        PermissonsKt.checkNeededForWorkApplicationPermissionsWithRequest(this, permissionReadPhoneStateListener);
        PermissonsKt.checkNearbyDevicesPermissionWithRequest(this, permissionNearbyDevicesListener);

        transitionToConference = findViewById(R.id.text_view_return_to_conference);

        // The microphone prompt is shown only after the first-launch checks have run and only with
        // an account.
        if (!MIUIPermissionPrefs.INSTANCE.isFirstLaunch() && !PermissonsKt.checkVoicePermissionWithoutRequest(this) && accountPrefs.isAccountExist()) {
            TedPermission.create()
                    .setPermissionListener(permissionlistener)
                    .setDeniedMessage(R.string.denied_camera_permission)
                    .setPermissions(Manifest.permission.RECORD_AUDIO)
                    .setDeniedCloseButtonText(R.string.close)
                    .setGotoSettingButtonText(R.string.chats_go_to_settings)
                    .check();
        }

        // On API 33 and later a missing notification permission is asked for here; a denial shuts
        // down the active account through its listener.
        if (!PermissonsKt.checkNotificationPermissionWithoutRequest(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && !MIUIPermissionPrefs.INSTANCE.isFirstLaunch()) {
            TedPermission.create()
                    .setPermissionListener(notificationsPermissionlistener)
                    .setDeniedMessage(R.string.denied_camera_permission)
                    .setPermissions(Manifest.permission.POST_NOTIFICATIONS)
                    .setDeniedCloseButtonText(R.string.close)
                    .setGotoSettingButtonText(R.string.chats_go_to_settings)
                    .check();
        }

        // Created here and started or stopped in onResume and onPause, so it must exist before the
        // first onResume.
        reachabilityMonitor = new ReachabilityMonitor(this, this);

        saveElphApi();

        //Чистим логи
        LogDbCleaner.INSTANCE.clearLogs();


        // Restores the stored tab; the id is stored as a long and narrowed back to an int resource
        // id.
        if (getBottomNavigation() != null)
            getBottomNavigation().setSelectedItemId((int) LastSelectedIndexPrefs.INSTANCE.getLastIndex());
    }

    //Уничтожение Activity
    @Override
    public void onDestroy() {
        Logger.i(TAG, "onDestroy");

        //Останавливаем сервис, если он запущен, а учетной записи нет
        if (sipServiceConnection.getSipService() != null && !new AccountPrefs(this).isAccountExist()) {
            Logger.i(TAG, "stop Service");
            stopService(new Intent(this, SipService.class));
        }

        killUploadService();

        super.onDestroy();
    }

    //Отслеживание изменения состояния сети
    @Override
    public void onNetworkAvailable(final boolean isAvailable) {
        // Nothing happens until the chat module has a client. Connectivity authenticates and
        // starts the user-loading chain, while losing it disconnects the client.
        if (!elphChatClientIsAvailable()) {
            return;
        }
        if (isAvailable) {
            getElphChatClient().authenticate(this::onAuthenticated);
        } else {
            disconnectElphChatClient();
        }
    }

    private Unit onAuthenticated(Boolean isAuthenticated) {
        // A failed authentication ends the chain; null is returned as Kotlin's Unit.
        if (isAuthenticated) {
            getElphChatClient().getUserInformation(this::onUserInformationLoaded, MainActivity::onNetworkConnectedDone);
        }
        return null;
    }

    //Сохраняем данные пользователя чата и подключаемся к серверу чата
    private Unit onUserInformationLoaded(Myself myself) {
        // Stores the values initActionBar reads. The server URL is written only with a bound
        // service, and an absent avatar tag keeps the stored one.
        SharedPreferences sharedPreferences = getSharedPreferences("org.cyberix.android.app.chats", MODE_PRIVATE);
        String username = myself.getUsername();
        String id = myself.getId();
        String name = myself.getName();
        sharedPreferences.edit().putString("USER_LOGIN_KEY", username).apply();
        sharedPreferences.edit().putString("USER_ID_KEY", id).apply();
        if (sipServiceConnection.isAvailable()) {
            sharedPreferences.edit()
                    .putString("USER_SERVER_URL",
                            sipServiceConnection.getSipService().getAccountData().getChatServerUrl()).apply();
        }
        sharedPreferences.edit().putString("USER_FULL_NAME", name).apply();
        if (myself.getAvatarETag() != null) {
            sharedPreferences.edit().putString("USER_AVATAR_TAG", myself.getAvatarETag()).apply();
        }
        userChangedItemsMutableLiveData.postValue(new UserChangedItems(getElphChatClient().getServerUrl(),
                getElphChatClient().getLogin(), getElphChatClient().getPassword(), getElphChatClient().getToken(),
                myself));
        // The badge is rebuilt now that the chat user is known, then the websocket connects with
        // 5000 as its timeout argument.
        initBottomNavigationBar();
        getElphChatClient().connectWebSocketToChatServer(this::onChatServerConnected, 5000L);
        return null;
    }

    private Unit onChatServerConnected() {
        ChatRoomViewModelFactory factory = new ChatRoomViewModelFactory(getElphChatClient());
        // The provider is scoped to this activity, so repeated connections reuse one view model
        // and the factory is used only the first time.
        ChatRoomViewModel chatRoomViewModel = new ViewModelProvider(this, factory).get(ChatRoomViewModel.class);
        registerStatusOnline(chatRoomViewModel);
        chatRoomViewModel.onChangeUserConnectionState(UserConnectionState.ONLINE);
        chatRoomViewModel.loadChatsFromServer();
        // Every new message recomputes the unread badge.
        chatRoomViewModel.setOnNewMessage(() -> {
            initBottomNavigationBar();
            return null;
        });
        initActionBar();
        // Push token registration follows the online status and chat loading, and the account view
        // is then refreshed if the service is bound.
        registerPushToken(chatRoomViewModel);
        if (sipServiceConnection.isAvailable()) {
            setupAccountView(sipServiceConnection.getSipService().getAccountData());
        }
        return null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Push and share extras are handled before the provisioning link check, so a shared item
        // still opens when an account exists.
        super.onNewIntent(intent);

        //Проверяем, не пришел ли интент из пуша
        checkIsIntentFromPush(intent);

        Uri data = intent.getData();
        checkShareIntent(intent);

        if (!new AccountPrefs(this).isAccountExist()) {
            // Closes any activity started for result with request code 14 before a link from the
            // new intent is parsed.
            finishActivity(14);
            if (data != null && data.isHierarchical()) {
                String dataString = intent.getDataString();
                tryToParseUrlFromIntent(dataString);
            }
        } else {
            if (data != null && data.isHierarchical()) {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.account_already_exists),
                        Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    @Override
    public void onPause() {
        // Clears the status listener so no updates reach views while paused; onResume installs it
        // again.
        if (sipServiceConnection.isAvailable()) {
            sipServiceConnection.getSipService().setAccountStatusListener(null);
        }
        reachabilityMonitor.stopListening();

        // The last tab is not stored while the application is exiting.
        if (!new AccountPrefs(this).isApplicationExiting()) {
            rememberLastScreen();
        }

        // The chat client disconnects on every pause, and onResume reconnects it through
        // onNetworkAvailable.
        if (elphChatClientIsAvailable()) {
            disconnectElphChatClient();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
            @NonNull final int[] grantResults) {
        // show settings dialog if a file permission was not granted
        if (this.isFinishing()) return;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts as true when any permission was asked. A denial clears it unless the helper
        // accepts that permission's result on newer Android versions.
        boolean permissionGranted = permissions.length > 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        // This dialog is shown only for denied download or save permissions.
        builder.setPositiveButton(R.string.settings, (dialog, which) -> launchApplicationPermissionsActivity());

        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !PermissonsKt.isCorrectPermissionResultForUpsideDownCake(permissions[i])) {
                permissionGranted = false;
                break;
            }
        }
        // For the microphone request the check is strict: any denial clears the flag, and a
        // granted microphone marks the account registered.
        if (requestCode == IntentConstants.RESULT_CODE_RECORD_AUDIO_PERMISSION && permissions.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = false;
                }
                String permission = permissions[i];
                if (permission.equals(Manifest.permission.RECORD_AUDIO) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (sipServiceConnection.isAvailable()) {
                        sipServiceConnection.getSipService().setAccountRegistered(true);
                    }
                }
            }
        }

        // Request code 8 with all permissions granted retries parsing the launch intent's link.
        if (requestCode == 8 && grantResults.length > 0 && permissionGranted) {
            tryToParseUrlFromIntent(getIntent().getDataString());
        }

        // A granted download or save permission is passed to the visible conversation; a denial
        // shows the dialog that leads to app settings.
        if (requestCode == ActivityCode.DOWNLOAD_FILE_PERMISSION_CODE && grantResults.length > 0 && permissionGranted) {
            if (isChatRoomConversationFragmentVisible()) {
                getChatRoomConversationFragment().onDownloadFile();
            }
        } else if (requestCode == ActivityCode.DOWNLOAD_FILE_PERMISSION_CODE) {
            builder.setMessage(R.string.file_permission_need_for_download_file);
            builder.show();
        }

        if (requestCode == ActivityCode.SAVE_FILE_TO_DIR && grantResults.length > 0 && permissionGranted) {
            if (isChatRoomConversationFragmentVisible()) {
                getChatRoomConversationFragment().onSaveDirFile();
            }
        } else if (requestCode == ActivityCode.SAVE_FILE_TO_DIR) {
            builder.setMessage(R.string.file_permission_need_for_save_download_file);
            builder.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i(TAG, "onResume");

        // Paired with stopListening in onPause; a connectivity change ends in onNetworkAvailable.
        reachabilityMonitor.startListening();

        // Catches calls that rang while this activity was not resumed.
        startCallActivityIfCallsExist();

        if (sipServiceConnection.isAvailable()) {
            sipServiceConnection.getSipService().setAccountStatusListener(
                    this::setupAccountView
            );

            setupAccountView(sipServiceConnection.getSipService().getAccountData());
        }

        //Проверяем, есть ли разрешение на микрофон
        AccountPrefs accountPrefs = new AccountPrefs(this);
        // Only a toast here; the prompt itself is shown in onCreate.
        if (!MIUIPermissionPrefs.INSTANCE.isFirstLaunch() && !PermissonsKt.checkVoicePermissionWithoutRequest(this) && accountPrefs.isAccountExist()) {
            Toast.makeText(this, R.string.set_microphone_access_in_device_settings, Toast.LENGTH_SHORT).show();
        }

        if (transitionToConference == null) {
            transitionToConference = findViewById(R.id.text_view_return_to_conference);
        }

        //Проверяем, не пришел ли интент для переключения фрагментов
        checkIsIntentFromPush(getIntent());
        // The title is cleared because the toolbar shows its own custom views.
        setActionBarTitle("");

        // Connectivity is checked on every resume, so each resume authenticates again after
        // onPause disconnected.
        onNetworkAvailable(ContextExtensitionsKt.isHaveInternetConnection(this));

        // Инициализация данных чата при доступном ElphChatClient
        if (elphChatClientIsAvailable()) {
            // Toolbar and badge are filled from the stored user data, and the unread counter's
            // new-message listener rebuilds the badge.
            initActionBar();
            initBottomNavigationBar();
            UnreadMessagesCounter.INSTANCE.setOnNewMessageListener(() -> {
                initBottomNavigationBar();
                return null;
            });
        }

        //Проверяем, пришел ли интент из шаринга приложения
        checkShareIntent(getIntent());
        // Logs are cleared on each resume as well as in onCreate.
        LogDbCleaner.INSTANCE.clearLogs();
    }

    @Override
    public void onSipServiceConnected(SipService service) {
        super.onSipServiceConnected(service);
        Logger.i(TAG, "onSipServiceConnected");
        // When the service has no active account yet, the one from getAccount is registered.
        if (sipServiceConnection.isAvailable() && sipServiceConnection.getSipService().getActiveSipAccount() == null) {
            registerAccount(getAccount());
        }

        // Runs after registration starts so the tab's fragment and toolbar read the connected
        // service.
        handleLastFragment();
        setupAccountView(getAccount());
        startCallActivityIfCallsExist();

        int getBackgroundProvisioningCode = ProvisioningPrefs.getIntFromPrefs("provisioning_background_code", this);
        // Only an accepted stored background code with error display allowed observes the response
        // and sets the flag before the sync, so the reply is handled once.
        if (ProvisioningListenerUtilsKt.isConfigCodeOk(getBackgroundProvisioningCode) && isShowBackgroundError()) {
            service.getSipResponseConfigurationCodeLiveData().observe(this, configurationUpdateResponseObserver);

            isConfigurationRequested = true;
            service.synchronizeAUP(true);
        }

        // Installed again here because onResume may have run before the service connected.
        sipServiceConnection.getSipService().setAccountStatusListener(
                this::setupAccountView
        );

        setupAccountView(sipServiceConnection.getSipService().getAccountData());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Below API 33 notifications cannot be requested at runtime, so a dialog is shown whenever
        // they are disabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (!PermissonsKt.hasNotificationPermission(MainActivity.this)) {
                PermissonsKt.showPermissionNotificationDialog(this);
            }
        }
    }

    //Открытие аватара пользователя
    @Override
    public void onUserAvatarClicked(@NonNull DetailFileArg argument) {
        // The image opens in the child manager of the current tab's fragment, and closing it makes
        // the bottom bar visible again.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        assert navHostFragment != null;

        Fragment fragment = navHostFragment.getChildFragmentManager().getFragments().get(0);
        DetailImageFragment.Instance.INSTANCE.setOnDetachCallback(() -> {
            getBottomNavigation().setVisibility(View.VISIBLE);
            return null;
        });
        DetailImageFragment.Instance.INSTANCE.show(fragment.getChildFragmentManager(), argument);
    }

    @Override
    public void openChatField(ArrayList<String> arrayList, String sipMessage) {
        // Forwarded only while a conversation is visible.
        if (isChatRoomConversationFragmentVisible()) {
            ChatRoomConversationFragment chatRoomConversationFragment = getChatRoomConversationFragment();
            chatRoomConversationFragment.openChatField(arrayList, sipMessage);
        }
    }

    public void registerAccount(@Nullable SipAccountData sipAccount) {
        Logger.i(TAG, "registerAccount");

        // Logs instead of registering while the service is unbound.
        if (sipServiceConnection.getSipService() != null) {
            sipServiceConnection.getSipService().registerAccount(sipAccount);
        } else {
            Logger.e(TAG, "SipService is null");
        }
    }

    @Override
    public void sendFile() {
        // Forwarded only while a conversation is visible.
        if (isChatRoomConversationFragmentVisible()) {
            ChatRoomConversationFragment chatRoomConversationFragment = getChatRoomConversationFragment();
            chatRoomConversationFragment.sendFile();
        }
    }

    public void setActionBarTitle(String title) {
        // Does nothing until setSupportActionBar in initViews has run.
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void setActionTitleForRoomInfo(Boolean showRoomName) {
        ImageView imgRoomAvatar = findViewById(R.id.ivRoomAvatar);
        TextView tvRoomName = findViewById(R.id.tvRoomName);
        ImageView btnToAddUserToRoom = findViewById(R.id.btnEditRoom);

        imgRoomAvatar.setVisibility(View.GONE);
        tvRoomName.setVisibility(View.GONE);
        // Only Boolean.TRUE shows the edit button; false or null hides it.
        btnToAddUserToRoom.setVisibility(Boolean.TRUE.equals(showRoomName) ? View.VISIBLE : View.GONE);

        setActionBarTitle("");
    }

    public void setChatBackButtonVisibility(int visibility, View.OnClickListener clickListener) {
        ImageView chatBackButton = findViewById(R.id.btnChatBackButton);
        // Null-checked, so it is safe to call before initViews, unlike the setters below.
        if (chatBackButton != null) {
            chatBackButton.setVisibility(visibility);
            chatBackButton.setOnClickListener(clickListener);
        }
    }

    public void setChatBtnToAddUserToRoom(int visibility) {
        ImageView btnToAddUserToRoom = findViewById(R.id.btnToAddUserToRoom);
        btnToAddUserToRoom.setVisibility(visibility);
    }

    public void setChatRoomInformationVisibility(int visibility) {
        ImageView btnToAddUserToRoom = findViewById(R.id.btnToAddUserToRoom);
        ImageView imgRoomAvatar = findViewById(R.id.ivRoomAvatar);
        TextView tvRoomName = findViewById(R.id.tvRoomName);
        ImageView chatBackIcon = findViewById(R.id.btnChatBackButton);

        chatBackIcon.setVisibility(visibility);
        btnToAddUserToRoom.setVisibility(visibility);
        imgRoomAvatar.setVisibility(visibility);
        tvRoomName.setVisibility(visibility);
    }

    /**
     * Switches the toolbar from the user layout to the room layout: room name and avatar shown,
     * user avatar and status hidden.
     */
    public void setChatRoomName(@NonNull String name) {
        //Item элементы Chatroom'а
        ConstraintLayout llUserAvatarMain = findViewById(R.id.rootUserAvatarLayout);
        ImageView btnToAddUserToRoom = findViewById(R.id.btnToAddUserToRoom);
        ImageView imgUserAvatar = findViewById(R.id.ivUserAvatar);
        ImageView imgUserStatus = findViewById(R.id.ivUserStatus);
        ImageView imgRoomAvatar = findViewById(R.id.ivRoomAvatar);
        TextView tvRoomName = findViewById(R.id.tvRoomName);
        ImageView btnToEditRoom = findViewById(R.id.btnEditRoom);


        // Задание значений индивидуальных для чатрумов
        tvRoomName.setVisibility(View.VISIBLE);
        btnToEditRoom.setVisibility(View.GONE);
        tvRoomName.setText(name);
        setActionBarTitle("");

        //Скрываем блок аватара пользователя
        llUserAvatarMain.setVisibility(View.GONE);
        // The add-user button is never shown for saved messages; for other rooms it is shown, and
        // it is never hidden here.
        if (!Objects.equals(name, getString(R.string.saved_messages))) {
            btnToAddUserToRoom.setVisibility(View.VISIBLE); //Показываем кнопку добавления пользователя в комнату
        }
        imgUserAvatar.setVisibility(View.GONE);
        imgRoomAvatar.setVisibility(View.VISIBLE);   //Показываем аватар комнаты
        imgUserStatus.setVisibility(View.GONE);
    }

    //Обработка изменения состояния пользователя
    public void setChatRoomStatus(@NonNull InAppStatus status) {
        ImageView imgUserStatus = getChatRoomStatus();
        imgUserStatus.setVisibility(View.VISIBLE);

        // ONLINE, OUT and DND get their own icons; every other status shows offline.
        switch (status.getUserStatus()) {
            case ONLINE:
                imgUserStatus.setImageResource(R.drawable.status_online);
                break;
            case OUT:
                imgUserStatus.setImageResource(R.drawable.status_out);
                break;
            case DND:
                imgUserStatus.setImageResource(R.drawable.status_dnd);
                break;
            default:
                imgUserStatus.setImageResource(R.drawable.status_offline);
                break;
        }
    }

    public void setChatTitleVisibility(int visibility) {
        TextView tvRoomName = findViewById(R.id.tvRoomName);
        tvRoomName.setVisibility(visibility);
    }

    public void setInvitedChatRoomBar() {
        // Shows the invite title in place of the room name and hides the room avatar and add
        // button.
        ImageView imgRoomAvatar = findViewById(R.id.ivRoomAvatar);
        TextView tvRoomName = findViewById(R.id.tvRoomName);
        ImageView btnToAddUserToRoom = findViewById(R.id.btnToAddUserToRoom);

        imgRoomAvatar.setVisibility(View.GONE);
        tvRoomName.setVisibility(View.VISIBLE);
        btnToAddUserToRoom.setVisibility(View.GONE);

        setActionBarTitle("");
        tvRoomName.setText(getString(R.string.invite_user_to_room));
    }

    @Override
    public void setServiceSettings(@NonNull ServiceSettings settings, @NonNull SipAccountData account) {
        // The service is started with the settings-apply action.
        StartSipServiceUtilKt.startSipService(this, "org.cyberix.android.app.ip_phone.SETTINGS_APPLY");

        // In push proxy mode without a foreground service, the app disconnects from the service
        // right after the settings are applied.
        if (account.getRegistrationMode() == SipAccountData.RegistrationMode.PUSH_PROXY_WITHOUT_FOREGROUND) {
            sipServiceConnection.disconnect();
        }
    }

    public void setVisibilityTitleSettings(int visibility) {
        View settingsTitle = findViewById(R.id.tv_settings_title);
        if (settingsTitle != null) {
            settingsTitle.setVisibility(visibility);
        }
    }

    @Override
    public void startCamera(boolean back) {
        if (isChatRoomConversationFragmentVisible()) {
            ChatRoomConversationFragment chatRoomConversationFragment = getChatRoomConversationFragment();
            chatRoomConversationFragment.startCamera(back);
        }
    }


    public void startUpdateRegistration(boolean isEnable) {
        // The service is started with the isRegistered extra and then bound. The stored exit flag
        // is the opposite of isEnable, so turning registration off makes isServiceExiting return
        // true.
        StartSipServiceUtilKt.startSipServiceForUpdate(this, "isRegistered", isEnable);
        sipServiceConnection.bindSipService();
        // метка для остановки сервиса в случае отключения сип регистрации в настройках приложения
        accountPrefs.setServiceExiting(!isEnable);
    }

    //Методы для лямбд
    private static void logFirebaseFailure(Exception e) {
        Logger.e(TAG, "FirebaseMessaging fail: ", e);
    }

    private void logFirebaseToken(String result) {
        Logger.d(TAG, "FirebaseMessaging success result received");
        // The success result only triggers this step; the token is requested again and the
        // completed value is stored for push notifications.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            String token = task.getResult();
            Logger.d(TAG, "FirebaseMessaging token received");
            PushNotificationManager.saveToken(this, token);
        });
    }

    /**
     * A no-op Kotlin callback; null stands for Unit.
     */
    private static Unit onElphChatDisconnected() {
        return null;
    }

    private static void onUserStatus(UserStatus status) {
        // Forwards the status picked in the user sheet to the chat client.
        ChatsModule.INSTANCE.provideElphChatClient().setUserStatus(status);
    }

    /**
     * A no-op Kotlin callback; null stands for Unit.
     */
    private static Unit onNetworkConnectedDone() {
        return null;
    }

    /** The photo picker of the user sheet's avatar change: the picked image is uploaded as the user's avatar. */
    private final ActivityResultLauncher<PickVisualMediaRequest> pickUserAvatar = registerForActivityResult(
            new ActivityResultContracts.PickVisualMedia(), uri -> {
                if (uri != null) getElphChatClient().uploadAvatar(String.valueOf(uri.getLastPathSegment()), String.valueOf(getContentResolver().getType(uri)), () -> {
                    try { return getContentResolver().openInputStream(uri); } catch (FileNotFoundException e) { throw new IllegalStateException(e); }
                }, uploaded -> {
                    if (!uploaded) Toast.makeText(this, R.string.error_with_server_connection, Toast.LENGTH_SHORT).show();
                    return Unit.INSTANCE;
                });
            });

    @Override
    public void onAvatarChange() {
        // Limits the picker to images; the selection goes to pickUserAvatar.
        pickUserAvatar.launch(PickVisualMediaRequestKt.PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE));
    }
}
