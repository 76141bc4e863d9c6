package com.tallarix.nasapatrola.profile;

import static com.tallarix.nasapatrola.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.TestSupport;
import com.tallarix.nasapatrola.backend.BackendStandIn.Account;
import com.tallarix.nasapatrola.gui.view.authenticate.VerifyActivity;
import com.tallarix.nasapatrola.gui.view.chat.ChatActivity;
import com.tallarix.nasapatrola.gui.view.profile.ProfileActivity;
import com.tallarix.nasapatrola.model.Payment;
import com.tallarix.nasapatrola.model.User;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The profile screen, the user's own and another's, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ProfileAreaSupport {

    @Test
    public void ownProfileChecksFieldsUploadsPictureAndSaves() throws Exception {
        Account me = signInWithEmail("+38761000101");
        me.user.setReportedPatrols(7);
        // A second account holding "takenName" is what makes that name unavailable to the
        // availability check below.
        otherUser("+38761000102", "takenName");
        // Parcelling the session user itself is what opens the screen as the user's own profile.
        ProfileActivity profile = open(ProfileActivity.class, new Intent().putExtra("user", (Parcelable) PatrolApp.getSession()));
        TextView reported = profile.findViewById(R.id.tvReportedPatrols);
        waitUntil("the user's figures", () -> reported.getText().toString().equals("7"));

        // The same ImageView that starts editing then shows the availability mark for the typed
        // name.
        profile.findViewById(R.id.ivEditUsername).performClick();
        EditText username = profile.findViewById(R.id.etUsername);
        ImageView usernameMark = profile.findViewById(R.id.ivEditUsername);
        username.setText("takenName");
        // The availability check answers asynchronously, so the test polls until the mark's
        // drawable comes from the disapproval resource.
        waitUntil("a taken name flagged", () -> mark(usernameMark) == R.drawable.disapproval);
        username.setText("freeName");
        waitUntil("a free name accepted", () -> mark(usernameMark) == R.drawable.approval);

        pickPicture(profile, () -> profile.findViewById(R.id.ivProfileImage).performClick());
        waitUntil("the picture uploaded", () -> me.user.getPictureUrl() != null
                && me.user.getPictureUrl().equals(PatrolApp.getSession().getPictureUrl()));
        assertTrue(fetch(me.user.getPictureUrl()).length > 0);

        profile.findViewById(R.id.ivEditMobileNumber).performClick();
        ((EditText) profile.findViewById(R.id.etMobileNumber)).setText("+38761000199");
        // A changed mobile number is not saved directly: back plus OK starts VerifyActivity, with
        // the new number passed under "phone".
        profile.onBackPressed();
        clickDialogOk();
        Intent verify = shadowOf(profile).getNextStartedActivity();
        assertEquals(VerifyActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("+38761000199", verify.getStringExtra("phone"));

        profile.onBackPressed();
        clickDialogOk();
        waitUntil("the new name saved", () -> "freeName".equals(me.user.getUsername()));
        assertEquals("freeName", PatrolApp.getSession().getUsername());
    }

    @Test
    public void anotherUsersProfileOpensChatAndBlocks() throws Exception {
        Account me = TestSupport.signIn("+38761000111");
        Account bob = otherUser("+38761000112", "bob");
        bob.user.setConfirmedPatrols(3);
        // Parcelling bob's record rather than the session opens the screen as another user's
        // profile.
        ProfileActivity profile = open(ProfileActivity.class, new Intent().putExtra("user", (Parcelable) user(bob)));
        TextView confirmed = profile.findViewById(R.id.tvConfirmedPatrols);
        waitUntil("bob's figures", () -> confirmed.getText().toString().equals("3"));

        profile.findViewById(R.id.llBlockUser).performClick();
        waitUntil("bob blocked", () -> isBlocked(me, bob) && !PatrolApp.getPushRegistrar().getBlockedUsers().isEmpty());
        assertEquals("bob", PatrolApp.getPushRegistrar().getBlockedUsers().get(0).getUsername());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.llUnblockUser).getVisibility());
        profile.findViewById(R.id.llUnblockUser).performClick();
        waitUntil("bob unblocked", () -> !isBlocked(me, bob) && PatrolApp.getPushRegistrar().getBlockedUsers().isEmpty());

        profile.findViewById(R.id.ivSendMessage).performClick();
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen receives bob as a serialized User under "user", and the test checks it
        // by id.
        assertEquals(bob.id, ((User) chat.getSerializableExtra("user")).getId());
    }

    /** Own profile versus another's: only the own one shows and edits contacts. */
    @Test
    public void contactsAreShownAndEditableOnlyOnTheOwnProfile() throws Exception {
        Account me = signInWithEmail("+38761000121");
        Account bob = otherUser("+38761000122", "bob2");
        bob.user.setEmail("bob@mail.example");
        // Fetched by another user, bob's phone and email come back as JSON nulls, while the
        // caller's own record still carries its email.
        JsonNode seen = call(me, "/User/Get", Map.of("id", bob.id));
        assertTrue(seen.path("phone").isNull() && seen.path("email").isNull());
        assertEquals("me@mail.example", call(me, "/User/Get", Map.of("id", me.id)).path("email").asText());

        ProfileActivity own = open(ProfileActivity.class, new Intent().putExtra("user", (Parcelable) PatrolApp.getSession()));
        assertEquals(View.VISIBLE, own.findViewById(R.id.llUserInformation).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.llSendMesage).getVisibility());
        closeScreens();
        ProfileActivity other = open(ProfileActivity.class, new Intent().putExtra("user", (Parcelable) user(bob)));
        // The block row becomes visible only once bob's details have loaded, so the test waits for
        // it before checking the other rows.
        waitUntil("bob loaded", () -> other.findViewById(R.id.llBlockUser).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, other.findViewById(R.id.llUserInformation).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.llSendMesage).getVisibility());
        other.findViewById(R.id.ivProfileImage).performClick();
        // On another user's profile, tapping the picture starts no activity for a result, so no
        // picker opens.
        assertNull(shadowOf(other).getNextStartedActivityForResult());
    }

    /** A name another user took meanwhile is refused on save, and the session returns to its own. */
    @Test
    public void savingATakenNameIsRefusedAndTheSessionKeepsTheOldOne() throws Exception {
        Account me = signInWithEmail("+38761000131");
        String oldName = me.user.getUsername();
        ProfileActivity profile = open(ProfileActivity.class, new Intent().putExtra("user", (Parcelable) PatrolApp.getSession()));
        profile.findViewById(R.id.ivEditUsername).performClick();
        ((EditText) profile.findViewById(R.id.etUsername)).setText("lateName");
        waitUntil("the name accepted", () -> mark(profile.findViewById(R.id.ivEditUsername)) == R.drawable.approval);
        // The name is taken only after the availability check has approved it, so the refusal can
        // come only from the save itself.
        otherUser("+38761000132", "lateName");
        profile.onBackPressed();
        clickDialogOk();
        waitUntil("the session back to the server's name", () -> oldName.equals(PatrolApp.getSession().getUsername()));
        assertEquals(oldName, me.user.getUsername());
    }

    /** The own email typed back in is no longer taken: a new username saved with it goes through. */
    @Test
    public void ownEmailTypedBackInLetsANewNameBeSaved() throws Exception {
        Account me = signInWithEmail("+38761000151");
        ProfileActivity profile = open(ProfileActivity.class, new Intent().putExtra("user", (Parcelable) PatrolApp.getSession()));
        profile.findViewById(R.id.ivEditEmailAddress).performClick();
        EditText email = profile.findViewById(R.id.etEmail);
        ImageView emailMark = profile.findViewById(R.id.ivEditEmailAddress);
        // The address is first changed to another free one and then set back to the account's own
        // address, which must also show approval because it belongs to this account.
        email.setText("other@mail.example");
        waitUntil("the other email accepted", () -> emailMark.getVisibility() == View.VISIBLE && mark(emailMark) == R.drawable.approval);
        email.setText("me@mail.example");
        waitUntil("the own email accepted", () -> emailMark.getVisibility() == View.VISIBLE && mark(emailMark) == R.drawable.approval);

        profile.findViewById(R.id.ivEditUsername).performClick();
        ((EditText) profile.findViewById(R.id.etUsername)).setText("backName");
        waitUntil("the name accepted", () -> mark(profile.findViewById(R.id.ivEditUsername)) == R.drawable.approval);
        profile.onBackPressed();
        clickDialogOk();
        // With the own email retyped, saving a new username goes through, and the stored email
        // stays unchanged.
        waitUntil("the new name saved", () -> "backName".equals(me.user.getUsername()));
        assertEquals("me@mail.example", me.user.getEmail());
    }

    /** Only admins get another user's payment status, and they see it on the profile. */
    @Test
    public void paymentStatusIsForAdminsOnly() throws Exception {
        Account me = TestSupport.signIn("+38761000141");
        Account bob = otherUser("+38761000142", "bob3");
        Payment trial = new Payment();
        trial.setTrial(true);
        bob.user.setPayment(trial);
        // A non-admin caller gets status 403 from the admin details route.
        assertEquals(403, call(me, "/Admin/UserDetails", Map.of("id", bob.id)).path("status").asInt());

        me.user.setRole(User.ROLE_ADMIN);
        PatrolApp.getSession().setRole(User.ROLE_ADMIN);
        ProfileActivity profile = open(ProfileActivity.class, new Intent().putExtra("user", (Parcelable) user(bob)));
        TextView status = profile.findViewById(R.id.tvDate);
        // A trial payment is shown in tvDate as the trialPeriod string.
        waitUntil("bob's trial shown", () -> status.getText().toString().equals(profile.getString(R.string.trialPeriod)));
    }

    private Account signInWithEmail(String phone) {
        Account me = TestSupport.signIn(phone);
        me.user.setEmail("me@mail.example");
        PatrolApp.getSession().setEmail("me@mail.example");
        return me;
    }

    private boolean isBlocked(Account me, Account other) {
        try {
            return call(me, "/User/Details", Map.of("id", other.id)).path("blocked").asBoolean();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the resource id the shown drawable was created from, or 0 when nothing is shown, so
     * a missing mark equals no R.drawable id.
     */
    private static int mark(ImageView view) {
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Taps OK on the dialog shown last, once the tap before it is done. */
    private static void clickDialogOk() {
        // Running the main looper first lets the dialog posted by the preceding back press appear,
        // and the assertion fails plainly when no dialog is shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() == null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
    }
}
