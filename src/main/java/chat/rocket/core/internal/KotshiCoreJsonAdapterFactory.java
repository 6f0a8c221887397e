/*
 * Picks a Moshi JSON adapter for a requested type by reducing that type to its raw class and
 * comparing it against a fixed set of model classes, then building the matching Kotshi adapter.
 * The one entry point, create, first rejects null arguments and then declines any request that
 * carries annotations. Only after that does it walk a single if/else chain in which the first
 * equal class decides the adapter, and a type outside the set yields null. Three generic classes,
 * TypedResponse, PagedResult and Value, also receive the type arguments of the requested type. The
 * class holds no state, callers share the one INSTANCE, and every successful call constructs a
 * fresh adapter.
 */
package chat.rocket.core.internal;

import chat.rocket.core.internal.model.AlertsBody;
import chat.rocket.core.internal.model.BlockMessagePayload;
import chat.rocket.core.internal.model.BlockPayload;
import chat.rocket.core.internal.model.CasData;
import chat.rocket.core.internal.model.CasLoginPayload;
import chat.rocket.core.internal.model.ChangeRoomSettingsPayload;
import chat.rocket.core.internal.model.ChatRoomAnnouncementPayload;
import chat.rocket.core.internal.model.ChatRoomDescriptionPayload;
import chat.rocket.core.internal.model.ChatRoomFavoritePayload;
import chat.rocket.core.internal.model.ChatRoomIdUserPayload;
import chat.rocket.core.internal.model.ChatRoomInvitePayload;
import chat.rocket.core.internal.model.ChatRoomJoinCodePayload;
import chat.rocket.core.internal.model.ChatRoomKickPayload;
import chat.rocket.core.internal.model.ChatRoomNamePayload;
import chat.rocket.core.internal.model.ChatRoomPayload;
import chat.rocket.core.internal.model.ChatRoomReadOnlyPayload;
import chat.rocket.core.internal.model.ChatRoomTopicPayload;
import chat.rocket.core.internal.model.ChatRoomTypePayload;
import chat.rocket.core.internal.model.ChatRoomUnreadPayload;
import chat.rocket.core.internal.model.ChatRoomUserIgnorePayload;
import chat.rocket.core.internal.model.ChatRoomUserPayload;
import chat.rocket.core.internal.model.CommandPayload;
import chat.rocket.core.internal.model.ConfigurationsPayload;
import chat.rocket.core.internal.model.CreateDirectMessagePayload;
import chat.rocket.core.internal.model.CreateNewChannelPayload;
import chat.rocket.core.internal.model.DeletePayload;
import chat.rocket.core.internal.model.EmailLoginPayload;
import chat.rocket.core.internal.model.Encryption;
import chat.rocket.core.internal.model.EncryptionV2;
import chat.rocket.core.internal.model.ForgotPasswordPayload;
import chat.rocket.core.internal.model.KotshiAlertsBodyJsonAdapter;
import chat.rocket.core.internal.model.KotshiBlockMessagePayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiBlockPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiCasDataJsonAdapter;
import chat.rocket.core.internal.model.KotshiCasLoginPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiChangeRoomSettingsPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiChatRoomAnnouncementPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiChatRoomDescriptionPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiChatRoomFavoritePayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiChatRoomIdUserPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiChatRoomInvitePayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiChatRoomJoinCodePayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiChatRoomKickPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiChatRoomNamePayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiChatRoomPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiChatRoomReadOnlyPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiChatRoomTopicPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiChatRoomTypePayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiChatRoomUnreadPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiChatRoomUserIgnorePayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiChatRoomUserPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiCommandPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiConfigurationsPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiCreateDirectMessagePayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiCreateNewChannelPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiDeletePayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiEmailLoginPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiEncryptionJsonAdapter;
import chat.rocket.core.internal.model.KotshiEncryptionV2JsonAdapter;
import chat.rocket.core.internal.model.KotshiForgotPasswordPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiLdapLoginPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiMessagePayLoadJsonAdapter;
import chat.rocket.core.internal.model.KotshiMethodCallPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiOauthDataJsonAdapter;
import chat.rocket.core.internal.model.KotshiOauthLoginPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiOwnBasicInformationPayloadDataJsonAdapter;
import chat.rocket.core.internal.model.KotshiOwnBasicInformationPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiPasswordPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiPinRoomPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiPostMessagePayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiPostReplyMessageObjectJsonAdapter;
import chat.rocket.core.internal.model.KotshiPostReplyMessagePayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiPreviewBodyJsonAdapter;
import chat.rocket.core.internal.model.KotshiPushRegistrationPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiPushRegistrationWithEncryptionPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiPushRegistrationWithEncryptionV2PayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiPushUnregistrationPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiReactionPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiRemovedBodyJsonAdapter;
import chat.rocket.core.internal.model.KotshiReplyMessagePayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiRequiredBodyJsonAdapter;
import chat.rocket.core.internal.model.KotshiRestUserResultJsonAdapter;
import chat.rocket.core.internal.model.KotshiSamlLoginPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiSendMessageBodyJsonAdapter;
import chat.rocket.core.internal.model.KotshiServerInfoResponseJsonAdapter;
import chat.rocket.core.internal.model.KotshiSignUpPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiSubscriptionJsonAdapter;
import chat.rocket.core.internal.model.KotshiTypedResponseJsonAdapter;
import chat.rocket.core.internal.model.KotshiUnpinRoomPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiUserPayloadDataJsonAdapter;
import chat.rocket.core.internal.model.KotshiUserPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiUsernameLoginDomainPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiUsernameLoginPayloadJsonAdapter;
import chat.rocket.core.internal.model.KotshiWaveformPayloadJsonAdapter;
import chat.rocket.core.internal.model.LdapLoginPayload;
import chat.rocket.core.internal.model.MessagePayLoad;
import chat.rocket.core.internal.model.MethodCallPayload;
import chat.rocket.core.internal.model.OauthData;
import chat.rocket.core.internal.model.OauthLoginPayload;
import chat.rocket.core.internal.model.OwnBasicInformationPayload;
import chat.rocket.core.internal.model.OwnBasicInformationPayloadData;
import chat.rocket.core.internal.model.PasswordPayload;
import chat.rocket.core.internal.model.PinRoomPayload;
import chat.rocket.core.internal.model.PostMessagePayload;
import chat.rocket.core.internal.model.PostReplyMessageObject;
import chat.rocket.core.internal.model.PostReplyMessagePayload;
import chat.rocket.core.internal.model.PreviewBody;
import chat.rocket.core.internal.model.PushRegistrationPayload;
import chat.rocket.core.internal.model.PushRegistrationWithEncryptionPayload;
import chat.rocket.core.internal.model.PushRegistrationWithEncryptionV2Payload;
import chat.rocket.core.internal.model.PushUnregistrationPayload;
import chat.rocket.core.internal.model.ReactionPayload;
import chat.rocket.core.internal.model.RemovedBody;
import chat.rocket.core.internal.model.ReplyMessagePayload;
import chat.rocket.core.internal.model.RequiredBody;
import chat.rocket.core.internal.model.RestUserResult;
import chat.rocket.core.internal.model.SamlLoginPayload;
import chat.rocket.core.internal.model.SendMessageBody;
import chat.rocket.core.internal.model.ServerInfoResponse;
import chat.rocket.core.internal.model.SignUpPayload;
import chat.rocket.core.internal.model.Subscription;
import chat.rocket.core.internal.model.TypedResponse;
import chat.rocket.core.internal.model.UnpinRoomPayload;
import chat.rocket.core.internal.model.UserPayload;
import chat.rocket.core.internal.model.UserPayloadData;
import chat.rocket.core.internal.model.UsernameLoginDomainPayload;
import chat.rocket.core.internal.model.UsernameLoginPayload;
import chat.rocket.core.internal.model.WaveformPayload;
import chat.rocket.core.internal.realtime.socket.message.model.KotshiSocketMessageJsonAdapter;
import chat.rocket.core.internal.realtime.socket.message.model.SocketMessage;
import chat.rocket.core.internal.realtime.socket.model.KotshiSocketTokenJsonAdapter;
import chat.rocket.core.internal.realtime.socket.model.SocketToken;
import chat.rocket.core.model.ChangedRooms;
import chat.rocket.core.model.ChatRoomRole;
import chat.rocket.core.model.Command;
import chat.rocket.core.model.CustomEmoji;
import chat.rocket.core.model.DeleteResult;
import chat.rocket.core.model.Diff;
import chat.rocket.core.model.DirectMessage;
import chat.rocket.core.model.DirectoryResult;
import chat.rocket.core.model.Email;
import chat.rocket.core.model.EncryptedPushToken;
import chat.rocket.core.model.EncryptedPushTokenV2;
import chat.rocket.core.model.KotshiChangedRoomsJsonAdapter;
import chat.rocket.core.model.KotshiChatRoomRoleJsonAdapter;
import chat.rocket.core.model.KotshiCommandJsonAdapter;
import chat.rocket.core.model.KotshiCustomEmojiJsonAdapter;
import chat.rocket.core.model.KotshiDeleteResultJsonAdapter;
import chat.rocket.core.model.KotshiDiffJsonAdapter;
import chat.rocket.core.model.KotshiDirectMessageJsonAdapter;
import chat.rocket.core.model.KotshiDirectoryResultJsonAdapter;
import chat.rocket.core.model.KotshiEmailJsonAdapter;
import chat.rocket.core.model.KotshiEncryptedPushTokenJsonAdapter;
import chat.rocket.core.model.KotshiEncryptedPushTokenV2JsonAdapter;
import chat.rocket.core.model.KotshiLastMessageJsonAdapter;
import chat.rocket.core.model.KotshiLastReadJsonAdapter;
import chat.rocket.core.model.KotshiMessageFileJsonAdapter;
import chat.rocket.core.model.KotshiMessageJsonAdapter;
import chat.rocket.core.model.KotshiMessageViewersJsonAdapter;
import chat.rocket.core.model.KotshiMyselfJsonAdapter;
import chat.rocket.core.model.KotshiPagedResultJsonAdapter;
import chat.rocket.core.model.KotshiPermissionJsonAdapter;
import chat.rocket.core.model.KotshiPushTokenJsonAdapter;
import chat.rocket.core.model.KotshiReadReceiptJsonAdapter;
import chat.rocket.core.model.KotshiReadmarkJsonAdapter;
import chat.rocket.core.model.KotshiRemovedJsonAdapter;
import chat.rocket.core.model.KotshiRemovedMessagesResultJsonAdapter;
import chat.rocket.core.model.KotshiRemovedRoomMetaDataJsonAdapter;
import chat.rocket.core.model.KotshiRemovedRoomsListJsonAdapter;
import chat.rocket.core.model.KotshiRequiredRoomsJsonAdapter;
import chat.rocket.core.model.KotshiRestUserPresenceResultJsonAdapter;
import chat.rocket.core.model.KotshiRoomJsonAdapter;
import chat.rocket.core.model.KotshiRoomsAlertsJsonAdapter;
import chat.rocket.core.model.KotshiRoomsListJsonAdapter;
import chat.rocket.core.model.KotshiRoomsPaginatedResultJsonAdapter;
import chat.rocket.core.model.KotshiRoomsSynchronizeJsonAdapter;
import chat.rocket.core.model.KotshiRoomsSynchronizeResultJsonAdapter;
import chat.rocket.core.model.KotshiSpotlightDirectRoomsResultJsonAdapter;
import chat.rocket.core.model.KotshiSpotlightPaginatedResultJsonAdapter;
import chat.rocket.core.model.KotshiSpotlightResultJsonAdapter;
import chat.rocket.core.model.KotshiUserActivityJsonAdapter;
import chat.rocket.core.model.KotshiUserRoleJsonAdapter;
import chat.rocket.core.model.KotshiUserViewersJsonAdapter;
import chat.rocket.core.model.KotshiUsersPaginatedResultJsonAdapter;
import chat.rocket.core.model.KotshiValueJsonAdapter;
import chat.rocket.core.model.LastMessage;
import chat.rocket.core.model.LastRead;
import chat.rocket.core.model.Message;
import chat.rocket.core.model.MessageFile;
import chat.rocket.core.model.MessageViewers;
import chat.rocket.core.model.Myself;
import chat.rocket.core.model.PagedResult;
import chat.rocket.core.model.Permission;
import chat.rocket.core.model.PushToken;
import chat.rocket.core.model.ReadReceipt;
import chat.rocket.core.model.Readmark;
import chat.rocket.core.model.Removed;
import chat.rocket.core.model.RemovedMessagesResult;
import chat.rocket.core.model.RemovedRoomMetaData;
import chat.rocket.core.model.RemovedRoomsList;
import chat.rocket.core.model.RequiredRooms;
import chat.rocket.core.model.RestUserPresenceResult;
import chat.rocket.core.model.Room;
import chat.rocket.core.model.RoomsAlerts;
import chat.rocket.core.model.RoomsList;
import chat.rocket.core.model.RoomsPaginatedResult;
import chat.rocket.core.model.RoomsSynchronize;
import chat.rocket.core.model.RoomsSynchronizeResult;
import chat.rocket.core.model.SpotlightDirectRoomsResult;
import chat.rocket.core.model.SpotlightPaginatedResult;
import chat.rocket.core.model.SpotlightResult;
import chat.rocket.core.model.UserActivity;
import chat.rocket.core.model.UserRole;
import chat.rocket.core.model.UserViewers;
import chat.rocket.core.model.UsersPaginatedResult;
import chat.rocket.core.model.Value;
import chat.rocket.core.model.attachment.AudioMessageMeta;
import chat.rocket.core.model.attachment.Field;
import chat.rocket.core.model.attachment.GenericAttachment;
import chat.rocket.core.model.attachment.ImageDimensions;
import chat.rocket.core.model.attachment.KotshiAudioMessageMetaJsonAdapter;
import chat.rocket.core.model.attachment.KotshiFieldJsonAdapter;
import chat.rocket.core.model.attachment.KotshiGenericAttachmentJsonAdapter;
import chat.rocket.core.model.attachment.KotshiImageDimensionsJsonAdapter;
import chat.rocket.core.model.attachment.KotshiUserDataJsonAdapter;
import chat.rocket.core.model.attachment.KotshiWaveformJsonAdapter;
import chat.rocket.core.model.attachment.UserData;
import chat.rocket.core.model.attachment.Waveform;
import chat.rocket.core.model.attachment.actions.ButtonAction;
import chat.rocket.core.model.attachment.actions.KotshiButtonActionJsonAdapter;
import chat.rocket.core.model.markdown.KotshiMarkdownJsonAdapter;
import chat.rocket.core.model.markdown.KotshiMarkdownLinkValueJsonAdapter;
import chat.rocket.core.model.markdown.KotshiMarkdownTextValueJsonAdapter;
import chat.rocket.core.model.markdown.Markdown;
import chat.rocket.core.model.markdown.MarkdownLinkValue;
import chat.rocket.core.model.markdown.MarkdownTextValue;
import chat.rocket.core.model.markdown.types.KotshiMarkdownEmojiJsonAdapter;
import chat.rocket.core.model.markdown.types.KotshiMarkdownInlineJsonAdapter;
import chat.rocket.core.model.markdown.types.KotshiMarkdownLinkJsonAdapter;
import chat.rocket.core.model.markdown.types.KotshiMarkdownTextJsonAdapter;
import chat.rocket.core.model.markdown.types.KotshiUnsupportedMarkdownTypeJsonAdapter;
import chat.rocket.core.model.markdown.types.MarkdownEmoji;
import chat.rocket.core.model.markdown.types.MarkdownInline;
import chat.rocket.core.model.markdown.types.MarkdownLink;
import chat.rocket.core.model.markdown.types.MarkdownText;
import chat.rocket.core.model.markdown.types.UnsupportedMarkdownType;
import chat.rocket.core.model.message.KotshiMessagesBlockJsonAdapter;
import chat.rocket.core.model.message.KotshiMessagesFieldsJsonAdapter;
import chat.rocket.core.model.message.MessagesBlock;
import chat.rocket.core.model.message.MessagesFields;
import chat.rocket.core.model.url.KotshiMetaJsonAdapter;
import chat.rocket.core.model.url.KotshiParsedUrlJsonAdapter;
import chat.rocket.core.model.url.KotshiUrlJsonAdapter;
import chat.rocket.core.model.url.Meta;
import chat.rocket.core.model.url.ParsedUrl;
import chat.rocket.core.model.url.Url;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.Types;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

import se.ansman.kotshi.KotshiUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Maps a requested Type to one adapter per supported model class by exact raw-class equality,
 * overriding create from CoreJsonAdapterFactory. A model class is handled only if create has a
 * branch for it, so a class without its own branch gets null from this factory.
 */
public final class KotshiCoreJsonAdapterFactory extends CoreJsonAdapterFactory {
    /**
     * The shared instance. The class declares no fields, so the result of create depends only on
     * its three arguments, and one instance can serve every caller at the same time.
     */
    public static final KotshiCoreJsonAdapterFactory INSTANCE = new KotshiCoreJsonAdapterFactory();

    /**
     * Private, so code outside this class cannot construct a second factory and reaches it only
     * through INSTANCE.
     */
    private KotshiCoreJsonAdapterFactory() {
    }

    /**
     * Returns an adapter when the raw class of type is one of the listed models and no annotations
     * are attached, and null otherwise. Under Moshi's JsonAdapter.Factory convention, a null
     * return means this factory declines the type. Each successful call builds a new adapter
     * object, so any reuse of adapters across repeated requests for the same type has to happen in
     * the caller.
     */
    @Override
    public JsonAdapter create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        // Declared without a value. Every branch of the chain below, including the final else,
        // assigns it exactly once, and that is what lets the single return at the end compile. A
        // new branch that left it unassigned would fail Java's definite-assignment check.
        JsonAdapter<?> adapter;
        // All three arguments go through Intrinsics.checkNotNullParameter, each with its parameter
        // name, before any of them is read. These calls come ahead of the annotation test and the
        // raw-class lookup.
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(annotations, "annotations");
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Any annotation at all, such as a JSON qualifier on a field, makes this factory decline,
        // even for a class it knows. A request for Message with one qualifier annotation gets null
        // here, not the Message adapter. Only an empty annotation set reaches the raw-class
        // lookup.
        if (!annotations.isEmpty()) {
            // Returning here, before getRawType, means annotated requests never run the comparison
            // chain and never reach getTypeArgumentsOrFail.
            return null;
        }
        // Types.getRawType drops type arguments. A plain Class comes back unchanged,
        // PagedResult<Room> becomes PagedResult.class, and List<Message> becomes List.class, which
        // matches no branch and ends in null. A generic array type becomes an array class, so
        // Message[] does not match Message.class, and a wildcard resolves through its upper bound.
        Class rawType = Types.getRawType(type);
        // Each test uses Intrinsics.areEqual, which is an equals that tolerates null; on Class
        // objects that amounts to identity. So only the exact class matches: a subclass of
        // AlertsBody, or another class with that simple name in a different package, falls
        // through. The AlertsBody adapter constructor takes no arguments, so the moshi parameter
        // plays no part in building it.
        if (Intrinsics.areEqual(rawType, AlertsBody.class)) {
            adapter = new KotshiAlertsBodyJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, BlockMessagePayload.class)) {
            // From here on, branches differ only in whether the adapter constructor receives
            // moshi. BlockMessagePayload's constructor does, and it gets the same Moshi reference
            // this call was handed, not a new one.
            adapter = new KotshiBlockMessagePayloadJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, BlockPayload.class)) {
            // No class is tested twice in this chain, so branch order decides only how many
            // comparisons run before a hit, not which adapter is chosen. A class near the end,
            // such as Url, is compared against every earlier class first.
            adapter = new KotshiBlockPayloadJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, CasData.class)) {
            // CasData's adapter takes no arguments.
            adapter = new KotshiCasDataJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, CasLoginPayload.class)) {
            // CasLoginPayload's adapter takes moshi. Because the test is exact class equality, a
            // CasLoginPayload request never yields the CasData adapter from the branch above, and
            // the reverse also holds.
            adapter = new KotshiCasLoginPayloadJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, ChangeRoomSettingsPayload.class)) {
            // The ChatRoom payload branches from here through ChatRoomUserPayload all build
            // adapters with no constructor arguments.
            adapter = new KotshiChangeRoomSettingsPayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, ChatRoomAnnouncementPayload.class)) {
            adapter = new KotshiChatRoomAnnouncementPayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, ChatRoomDescriptionPayload.class)) {
            adapter = new KotshiChatRoomDescriptionPayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, ChatRoomFavoritePayload.class)) {
            adapter = new KotshiChatRoomFavoritePayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, ChatRoomIdUserPayload.class)) {
            adapter = new KotshiChatRoomIdUserPayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, ChatRoomInvitePayload.class)) {
            adapter = new KotshiChatRoomInvitePayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, ChatRoomJoinCodePayload.class)) {
            adapter = new KotshiChatRoomJoinCodePayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, ChatRoomKickPayload.class)) {
            adapter = new KotshiChatRoomKickPayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, ChatRoomNamePayload.class)) {
            adapter = new KotshiChatRoomNamePayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, ChatRoomPayload.class)) {
            // ChatRoomPayload matches only its own class. ChatRoomNamePayload,
            // ChatRoomTopicPayload and the other classes that share the prefix are not caught
            // here; each reaches its own branch.
            adapter = new KotshiChatRoomPayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, ChatRoomReadOnlyPayload.class)) {
            adapter = new KotshiChatRoomReadOnlyPayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, ChatRoomTopicPayload.class)) {
            adapter = new KotshiChatRoomTopicPayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, ChatRoomTypePayload.class)) {
            adapter = new KotshiChatRoomTypePayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, ChatRoomUnreadPayload.class)) {
            adapter = new KotshiChatRoomUnreadPayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, ChatRoomUserIgnorePayload.class)) {
            adapter = new KotshiChatRoomUserIgnorePayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, ChatRoomUserPayload.class)) {
            adapter = new KotshiChatRoomUserPayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, CommandPayload.class)) {
            // CommandPayload is separate from the Command model tested further down, and each has
            // its own no-argument adapter.
            adapter = new KotshiCommandPayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, ConfigurationsPayload.class)) {
            // ConfigurationsPayload's adapter receives moshi, unlike the ChatRoom payload adapters
            // before it.
            adapter = new KotshiConfigurationsPayloadJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, CreateDirectMessagePayload.class)) {
            adapter = new KotshiCreateDirectMessagePayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, CreateNewChannelPayload.class)) {
            // CreateNewChannelPayload's adapter takes moshi while CreateDirectMessagePayload's
            // takes none. The two branches never overlap because only the exact class is compared.
            adapter = new KotshiCreateNewChannelPayloadJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, DeletePayload.class)) {
            adapter = new KotshiDeletePayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, EmailLoginPayload.class)) {
            // EmailLoginPayload's adapter takes no arguments. The Email model tested later is a
            // different class with its own branch.
            adapter = new KotshiEmailLoginPayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, Encryption.class)) {
            // Encryption and EncryptionV2 are separate classes with separate adapters. A request
            // for one never gets the other's adapter, because only class identity counts.
            adapter = new KotshiEncryptionJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, EncryptionV2.class)) {
            adapter = new KotshiEncryptionV2JsonAdapter();
        } else if (Intrinsics.areEqual(rawType, ForgotPasswordPayload.class)) {
            adapter = new KotshiForgotPasswordPayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, LdapLoginPayload.class)) {
            // LdapLoginPayload's adapter takes moshi, whereas EmailLoginPayload's above it takes
            // none.
            adapter = new KotshiLdapLoginPayloadJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, MessagePayLoad.class)) {
            // MessagePayLoad, spelled as it stands, is a class distinct from Message further down,
            // and each gets its own adapter. Message is not matched here.
            adapter = new KotshiMessagePayLoadJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, MethodCallPayload.class)) {
            // MethodCallPayload's adapter is built with no arguments.
            adapter = new KotshiMethodCallPayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, OauthData.class)) {
            adapter = new KotshiOauthDataJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, OauthLoginPayload.class)) {
            // OauthLoginPayload's adapter takes moshi, while OauthData's in the previous branch
            // takes none.
            adapter = new KotshiOauthLoginPayloadJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, OwnBasicInformationPayloadData.class)) {
            // OwnBasicInformationPayloadData is tested before OwnBasicInformationPayload. Since
            // the comparison is exact equality rather than a name or subtype test, swapping these
            // two branches would change no result.
            adapter = new KotshiOwnBasicInformationPayloadDataJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, OwnBasicInformationPayload.class)) {
            // The enclosing OwnBasicInformationPayload's adapter is the one of this pair that
            // receives moshi.
            adapter = new KotshiOwnBasicInformationPayloadJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, PasswordPayload.class)) {
            adapter = new KotshiPasswordPayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, PinRoomPayload.class)) {
            adapter = new KotshiPinRoomPayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, PostMessagePayload.class)) {
            // PostMessagePayload and the two PostReplyMessage classes that follow all receive
            // moshi. Each is matched only by its own class.
            adapter = new KotshiPostMessagePayloadJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, PostReplyMessageObject.class)) {
            adapter = new KotshiPostReplyMessageObjectJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, PostReplyMessagePayload.class)) {
            adapter = new KotshiPostReplyMessagePayloadJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, PreviewBody.class)) {
            adapter = new KotshiPreviewBodyJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, PushRegistrationPayload.class)) {
            // The three push registration payloads are distinct classes. The plain one here builds
            // its adapter with no arguments, while the Encryption and EncryptionV2 variants in the
            // next two branches receive moshi.
            adapter = new KotshiPushRegistrationPayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, PushRegistrationWithEncryptionPayload.class)) {
            adapter = new KotshiPushRegistrationWithEncryptionPayloadJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, PushRegistrationWithEncryptionV2Payload.class)) {
            adapter = new KotshiPushRegistrationWithEncryptionV2PayloadJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, PushUnregistrationPayload.class)) {
            adapter = new KotshiPushUnregistrationPayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, ReactionPayload.class)) {
            adapter = new KotshiReactionPayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, RemovedBody.class)) {
            adapter = new KotshiRemovedBodyJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, ReplyMessagePayload.class)) {
            adapter = new KotshiReplyMessagePayloadJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, RequiredBody.class)) {
            // RequiredBody's adapter takes moshi, unlike RemovedBody's two branches earlier.
            adapter = new KotshiRequiredBodyJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, RestUserResult.class)) {
            adapter = new KotshiRestUserResultJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, SamlLoginPayload.class)) {
            adapter = new KotshiSamlLoginPayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, SendMessageBody.class)) {
            adapter = new KotshiSendMessageBodyJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, ServerInfoResponse.class)) {
            // ServerInfoResponse's adapter takes no constructor arguments.
            adapter = new KotshiServerInfoResponseJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, SignUpPayload.class)) {
            adapter = new KotshiSignUpPayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, Subscription.class)) {
            // Subscription here is the class from the internal model package imported above, and
            // only that exact Class object matches.
            adapter = new KotshiSubscriptionJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, TypedResponse.class)) {
            // TypedResponse, PagedResult and Value are the only branches that also pass
            // KotshiUtils.getTypeArgumentsOrFail(type) to the adapter, not just moshi. All
            // parameterizations share one raw class, so this argument is the only part of the call
            // that differs between two parameterizations of TypedResponse. A new generic model
            // class would need the same extra argument.
            adapter = new KotshiTypedResponseJsonAdapter(moshi, KotshiUtils.getTypeArgumentsOrFail(type));
        } else if (Intrinsics.areEqual(rawType, UnpinRoomPayload.class)) {
            // UnpinRoomPayload has its own no-argument adapter, separate from PinRoomPayload's
            // earlier branch.
            adapter = new KotshiUnpinRoomPayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, UserPayloadData.class)) {
            // As with the OwnBasicInformation pair, UserPayloadData and UserPayload are compared
            // exactly, so their relative order has no effect. Only UserPayload's adapter takes
            // moshi.
            adapter = new KotshiUserPayloadDataJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, UserPayload.class)) {
            adapter = new KotshiUserPayloadJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, UsernameLoginDomainPayload.class)) {
            adapter = new KotshiUsernameLoginDomainPayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, UsernameLoginPayload.class)) {
            // UsernameLoginPayload is not matched by the UsernameLoginDomainPayload test just
            // above it, because the comparison looks at whole classes, not name prefixes.
            adapter = new KotshiUsernameLoginPayloadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, WaveformPayload.class)) {
            // WaveformPayload is distinct from the attachment Waveform class tested near the end,
            // although both adapters receive moshi.
            adapter = new KotshiWaveformPayloadJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, SocketMessage.class)) {
            // SocketMessage and SocketToken come from the realtime socket packages rather than the
            // model packages. The chain mixes packages freely because only Class identity matters.
            adapter = new KotshiSocketMessageJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, SocketToken.class)) {
            adapter = new KotshiSocketTokenJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, ChangedRooms.class)) {
            // The branches from here on test classes from the chat.rocket.core.model packages, in
            // the same exact-match style.
            adapter = new KotshiChangedRoomsJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, ChatRoomRole.class)) {
            adapter = new KotshiChatRoomRoleJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, Command.class)) {
            // Command's adapter takes no arguments, just as CommandPayload's does earlier.
            adapter = new KotshiCommandJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, CustomEmoji.class)) {
            adapter = new KotshiCustomEmojiJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, DeleteResult.class)) {
            adapter = new KotshiDeleteResultJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, Diff.class)) {
            adapter = new KotshiDiffJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, DirectMessage.class)) {
            adapter = new KotshiDirectMessageJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, DirectoryResult.class)) {
            adapter = new KotshiDirectoryResultJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, Email.class)) {
            // Email's adapter takes no arguments.
            adapter = new KotshiEmailJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, EncryptedPushToken.class)) {
            // EncryptedPushToken and EncryptedPushTokenV2 have separate branches, and both
            // adapters receive moshi.
            adapter = new KotshiEncryptedPushTokenJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, EncryptedPushTokenV2.class)) {
            adapter = new KotshiEncryptedPushTokenV2JsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, LastMessage.class)) {
            adapter = new KotshiLastMessageJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, LastRead.class)) {
            adapter = new KotshiLastReadJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, MessageFile.class)) {
            // MessageFile is tested before Message, and Message before MessageViewers. None of
            // these is a prefix test, so their order does not change which adapter is returned.
            adapter = new KotshiMessageFileJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, Message.class)) {
            // A Message request reaches this branch only when no annotation was attached. An
            // annotated request already returned null at the top of the method.
            adapter = new KotshiMessageJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, MessageViewers.class)) {
            adapter = new KotshiMessageViewersJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, Myself.class)) {
            adapter = new KotshiMyselfJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, PagedResult.class)) {
            // Worked case: a request for PagedResult<Room> has raw type PagedResult.class and
            // reaches this branch. getTypeArgumentsOrFail(type) then yields the single argument
            // Room, which is passed to the adapter beside moshi. A bare PagedResult.class also
            // reaches this branch, and whether that request succeeds is decided by the OrFail
            // call, not by the chain.
            adapter = new KotshiPagedResultJsonAdapter(moshi, KotshiUtils.getTypeArgumentsOrFail(type));
        } else if (Intrinsics.areEqual(rawType, Permission.class)) {
            adapter = new KotshiPermissionJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, PushToken.class)) {
            adapter = new KotshiPushTokenJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, ReadReceipt.class)) {
            adapter = new KotshiReadReceiptJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, Readmark.class)) {
            adapter = new KotshiReadmarkJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, Removed.class)) {
            // Removed and the three Removed-prefixed classes after it are matched by exact class,
            // so each maps only to its own adapter.
            adapter = new KotshiRemovedJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, RemovedMessagesResult.class)) {
            adapter = new KotshiRemovedMessagesResultJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, RemovedRoomMetaData.class)) {
            adapter = new KotshiRemovedRoomMetaDataJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, RemovedRoomsList.class)) {
            adapter = new KotshiRemovedRoomsListJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, RequiredRooms.class)) {
            adapter = new KotshiRequiredRoomsJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, RestUserPresenceResult.class)) {
            adapter = new KotshiRestUserPresenceResultJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, Room.class)) {
            // Room is matched only as a requested type in its own right. A request for List<Room>
            // reduces to List.class and never reaches this branch.
            adapter = new KotshiRoomJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, RoomsAlerts.class)) {
            // RoomsAlerts' adapter takes no arguments, like AlertsBody's at the top of the chain,
            // although the two are unrelated branches.
            adapter = new KotshiRoomsAlertsJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, RoomsList.class)) {
            adapter = new KotshiRoomsListJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, RoomsPaginatedResult.class)) {
            // Unlike PagedResult, RoomsPaginatedResult receives only moshi. Its adapter is built
            // the same way whatever form the requested Type takes, because type arguments are
            // never read here.
            adapter = new KotshiRoomsPaginatedResultJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, RoomsSynchronize.class)) {
            adapter = new KotshiRoomsSynchronizeJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, RoomsSynchronizeResult.class)) {
            adapter = new KotshiRoomsSynchronizeResultJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, SpotlightDirectRoomsResult.class)) {
            adapter = new KotshiSpotlightDirectRoomsResultJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, SpotlightPaginatedResult.class)) {
            adapter = new KotshiSpotlightPaginatedResultJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, SpotlightResult.class)) {
            adapter = new KotshiSpotlightResultJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, UserActivity.class)) {
            adapter = new KotshiUserActivityJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, UserRole.class)) {
            adapter = new KotshiUserRoleJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, UserViewers.class)) {
            adapter = new KotshiUserViewersJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, UsersPaginatedResult.class)) {
            // UsersPaginatedResult likewise gets only moshi. The type, beyond its raw class, is
            // ignored in this branch.
            adapter = new KotshiUsersPaginatedResultJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, Value.class)) {
            // Value is the third generic class in this chain. Like TypedResponse and PagedResult,
            // it receives what KotshiUtils.getTypeArgumentsOrFail derives from the full type.
            adapter = new KotshiValueJsonAdapter(moshi, KotshiUtils.getTypeArgumentsOrFail(type));
        } else if (Intrinsics.areEqual(rawType, AudioMessageMeta.class)) {
            // The attachment package classes start here. AudioMessageMeta's adapter takes moshi.
            adapter = new KotshiAudioMessageMetaJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, Field.class)) {
            // Field is the attachment class imported above. Because Class objects are compared,
            // another class named Field from a different package would not match.
            adapter = new KotshiFieldJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, GenericAttachment.class)) {
            adapter = new KotshiGenericAttachmentJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, ImageDimensions.class)) {
            adapter = new KotshiImageDimensionsJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, UserData.class)) {
            adapter = new KotshiUserDataJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, Waveform.class)) {
            // Waveform's adapter receives moshi, and it is never returned for a WaveformPayload
            // request.
            adapter = new KotshiWaveformJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, ButtonAction.class)) {
            // ButtonAction's adapter takes no arguments.
            adapter = new KotshiButtonActionJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, Markdown.class)) {
            // The markdown classes from here through UnsupportedMarkdownType each have their own
            // branch. Those that receive moshi and those that do not are mixed, so check each
            // constructor when adding one.
            adapter = new KotshiMarkdownJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, MarkdownLinkValue.class)) {
            adapter = new KotshiMarkdownLinkValueJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, MarkdownTextValue.class)) {
            // MarkdownTextValue's adapter takes no arguments, whereas MarkdownLinkValue's in the
            // branch above takes moshi.
            adapter = new KotshiMarkdownTextValueJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, MarkdownEmoji.class)) {
            adapter = new KotshiMarkdownEmojiJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, MarkdownInline.class)) {
            adapter = new KotshiMarkdownInlineJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, MarkdownLink.class)) {
            adapter = new KotshiMarkdownLinkJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, MarkdownText.class)) {
            adapter = new KotshiMarkdownTextJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, UnsupportedMarkdownType.class)) {
            // UnsupportedMarkdownType is matched only by its exact class. A markdown class without
            // its own branch gets null at the end of the chain, not this adapter.
            adapter = new KotshiUnsupportedMarkdownTypeJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, MessagesBlock.class)) {
            // MessagesBlock and MessagesFields both receive moshi and have no link to the Message
            // branch earlier.
            adapter = new KotshiMessagesBlockJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, MessagesFields.class)) {
            adapter = new KotshiMessagesFieldsJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, Meta.class)) {
            adapter = new KotshiMetaJsonAdapter(moshi);
        } else if (Intrinsics.areEqual(rawType, ParsedUrl.class)) {
            // ParsedUrl's adapter takes no arguments, while Url's in the next branch takes moshi.
            adapter = new KotshiParsedUrlJsonAdapter();
        } else if (Intrinsics.areEqual(rawType, Url.class)) {
            // This is the last candidate, so any request reaching it has already failed every
            // comparison above.
            adapter = new KotshiUrlJsonAdapter(moshi);
        } else {
            // No listed class matched. String, Integer, List and every other type outside this
            // chain end here with null, the same result as an annotated request.
            adapter = null;
        }
        // The single return serves every branch. Nothing here caches adapters, so two calls for
        // Message produce two separate KotshiMessageJsonAdapter objects.
        return adapter;
    }
}
