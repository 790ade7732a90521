/*
 * Builds an expandable card for one user: it shows the user's name, location and profile picture,
 * up to three info rows and up to five interest chips. The constructor inflates the layout, binds
 * views through ButterKnife, reads the comparison values from UserPrefs and creates one
 * PeopleInfoHandler per row. bindUser then fills the header and hands each JSON profile section to
 * bindSection, which hides the row or calls the handler's showInfo. The inner handlers read the
 * outer card's preference fields, so those fields must be set before any row is shown; the
 * constructor does this.
 */
package com.fenroza.app.features.soldero;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.custom.widgets.HorizontalFlowLayout;
import com.fenroza.app.datamodel.PeopleToMeet;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.tabscreen.UserAccountTabScreen;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import app.session.UserPrefs;
import app.image.ImageLoader;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.MessageFormat;
import java.util.List;

public class ExpandablePeopleCard extends FrameLayout {
  public TextView userName;
  public TextView textLocation;
  public CardView peopleCardView;
  public HorizontalFlowLayout interestsLayout;
  public CircularImageView userProfilePic;
  public PeopleInfoHandler homeTownHandler;
  public PeopleInfoHandler workplaceHandler;
  public PeopleInfoHandler educationHandler;
  /**
   * Set only by bindUser; the click listener reads it at click time, so a card clicked before
   * bindUser passes a null id.
   */
  public String userId;

  // user details
  public String hometownName, workplace, workDesignation, education, branch, yearOfAdmission;
  /**
   * Filled once in the constructor from UserPrefs ("work_status" defaults to true, the strings to
   * null); later preference changes reach only cards built afterwards.
   */
  public boolean workStatus;

  //USER SHOWN INFO TYPES
  private static final byte HOME = 0x55;
  /**
   * Together with HOME above, these six distinct bytes are only keys for the switches in showInfo
   * and bindSection, so a new info type needs a case in both.
   */
  private static final byte EDUCATION = 0x56;
  private static final byte WORKPLACE = 0x57;
  private static final byte COLLEGE_BRANCH = 0x58;
  private static final byte COLLEGE_GRADUATION_YEAR = 0x59;
  private static final byte WORK_STATUS = 0x5A;

  public ExpandablePeopleCard(Context context) {
    super(context);
    // Passing this as the root attaches the inflated layout to the card itself, so cardView is the
    // card and findViewById below searches its own subtree.
    View cardView = inflate(context, R.layout.cardview_expandable_people, this);
    // Assigns the fields through ExpandablePeopleCard_ViewBinding; it must run before the
    // listeners and border are set on peopleCardView and userProfilePic.
    ButterKnife.bind(this, this);

    // One listener serves both the card and the picture: the viewer's own card opens the account
    // tab, and any other user's card opens that user's profile.
    final View.OnClickListener onClickListener = view -> {
      if (UserPrefs.isCurrentUser(userId)) {
        UserAccountTabScreen.openTab(view.getContext());
      } else {
        UserProfileActivity.start(getContext(), userId);
      }
    };

    peopleCardView.setOnClickListener(onClickListener);
    userProfilePic.setOnClickListener(onClickListener);
    View viewHomeTown = cardView.findViewById(R.id.people_search_city);
    View viewWorkplace = cardView.findViewById(R.id.people_search_company);
    View viewCollegePeople = cardView.findViewById(R.id.people_search_education);

    this.workStatus = UserPrefs.prefs.getBoolean("work_status", true);
    this.hometownName = UserPrefs.prefs.getString("hometown_name", null);
    this.workplace = UserPrefs.prefs.getString("workplace", null);
    this.workDesignation = UserPrefs.prefs.getString("work_designation", null);
    this.education = UserPrefs.prefs.getString("education", null);
    this.branch = UserPrefs.prefs.getString("branch", null);
    this.yearOfAdmission = UserPrefs.prefs.getString("year_of_admission", null);

    // Each handler binds its own icon and text views inside its row, so the same row layout can be
    // used three times without id clashes.
    homeTownHandler = new PeopleInfoHandler(viewHomeTown);
    workplaceHandler = new PeopleInfoHandler(viewWorkplace);
    educationHandler = new PeopleInfoHandler(viewCollegePeople);

    //setting profile pic border
    int borderColor = ResourcesCompat.getColor(getResources(), R.color.white, null);
    // The 2 dp border is converted to pixels for this screen's density before setBorderWidth.
    int width = AppUtils.dpToPx(getResources(), 2);
    userProfilePic.setBorderColor(borderColor);
    userProfilePic.setBorderWidth(width);
  }

  /**
   * Handler to show information in a Discover Card.
   */
  class PeopleInfoHandler {
    public ImageView itemIcon;
    public TextView itemMessage;
    public TextView itemInfo;
    @Nullable public TextView tvDesignation;
    @Nullable public TextView itemMessage2;
    public View root;
    /**
     * infoType, info, designation and working persist between calls; bindSection sets designation
     * and working before showInfo so that stale values from an earlier bind are not used.
     */
    public byte infoType;
    public String info, designation;
    public boolean working;

    public PeopleInfoHandler(View view) {
      this.root = view;
      ButterKnife.bind(this, root);
    }

    /**
     * Picks an icon, a background and a lead-in text for the type, then sets itemInfo to info and
     * tvDesignation to designation, bolding each one that matches the card's preference value for
     * that type.
     */
    public final void showInfo(byte infoType, String info) {
      if (root.getVisibility() != VISIBLE) {
        root.setVisibility(VISIBLE);
      }
      this.infoType = infoType;
      this.info = info;
      // Empty defaults mean that types with no preference counterpart, and every type but
      // WORKPLACE for the designation, never get bold text.
      String headingInfo = "";
      String headingDesignation = "";
      switch (this.infoType) {
        case HOME:
          itemIcon.setImageResource(R.drawable.result_icon_hometown);
          itemIcon.setBackgroundResource(R.drawable.circle_yellow);
          itemMessage.setText(R.string.people_discover_message_home_town);
          headingInfo = hometownName;
          break;
        case WORKPLACE:
          itemIcon.setImageResource(R.drawable.result_icon_workplace);
          itemIcon.setBackgroundResource(R.drawable.circle_blue);
          // With both a designation and a workplace the row reads "is <designation> at <info>"
          // ("was" when not working); with only a workplace it reads "works at <info>"; with only
          // a designation it reads "is <designation>". If both are empty, no branch runs.
          if (!TextUtils.isEmpty(designation) && !TextUtils.isEmpty(this.info)) {
            itemMessage2.setVisibility(VISIBLE);
            tvDesignation.setVisibility(VISIBLE);
            itemMessage2.setText("at");
            itemMessage.setText((working ? "is" : "was"));
          } else if (!TextUtils.isEmpty(this.info)) {
            itemMessage.setText(working ? "works at" : "worked at");
            itemMessage2.setVisibility(GONE);
            tvDesignation.setVisibility(GONE);
          } else if (!TextUtils.isEmpty(designation)) {
            itemMessage.setText("is");
            itemMessage2.setVisibility(GONE);
            tvDesignation.setVisibility(VISIBLE);
          }

          // This is the only case that sets headingDesignation, so only workplace rows can bold
          // the designation.
          headingInfo = workplace;
          headingDesignation = workDesignation;
          break;
        case COLLEGE_BRANCH:
          itemIcon.setImageResource(R.drawable.branch_icon);
          itemIcon.setBackgroundResource(R.drawable.circle_blue);
          itemMessage.setText(R.string.people_discover_message_college_branch);
          headingInfo = branch;
          break;
        case COLLEGE_GRADUATION_YEAR:
          itemIcon.setImageResource(R.drawable.result_icon_college);
          itemIcon.setBackgroundResource(R.drawable.circle_purple);
          itemMessage.setText(R.string.people_discover_message_college_grad_year);
          headingInfo = yearOfAdmission;
          break;
        case EDUCATION:
          itemIcon.setImageResource(R.drawable.result_icon_college);
          itemIcon.setBackgroundResource(R.drawable.circle_purple);
          itemMessage.setText(R.string.people_discover_message_education);
          headingInfo = education;
          break;
        case WORK_STATUS:
          itemIcon.setImageResource(R.drawable.result_icon_workplace);
          itemIcon.setBackgroundResource(R.drawable.circle_blue);
          itemMessage.setText("is ");
          // The status text is bolded only when the preferences also hold no workplace or
          // designation and workStatus is false; for example, info "currently not working" then
          // becomes "<b>currently not working</b>".
          if (TextUtils.isEmpty(workplace) && TextUtils.isEmpty(workDesignation) && !workStatus) {
            headingInfo = this.info;
          }
          itemMessage2.setVisibility(GONE);
          tvDesignation.setVisibility(GONE);
          break;
      }

      // Values equal to the current user's own profile values are shown in bold
      if (!TextUtils.isEmpty(designation)) {
        // The bold markup is written back into the designation field, so the field holds HTML
        // after this call.
        if (!TextUtils.isEmpty(headingDesignation) && designation.equals(headingDesignation)) {
          designation = "<b>" + designation + "</b>";
        }
        tvDesignation.setText(AppUtils.toHtml(designation));
      }

      // For example, with hometownName "Springfield" and info "Springfield", itemInfo shows bold
      // "Springfield", while "Shelbyville" stays plain; info comes from bindSection and is never
      // null there.
      if (!TextUtils.isEmpty(headingInfo) && this.info.equals(headingInfo))
        this.info = "<b>" + this.info + "</b>";

      itemInfo.setText(AppUtils.toHtml(this.info));
    }
  }

  /**
   * Fills one row from a profile section or hides the row. A null section, a JsonNull, or a
   * section without "name" hides it. informationType decides which keys are read.
   */
  public final void bindSection(JsonObject section, PeopleInfoHandler handler, final byte informationType) {
    if (section == null || (Object) section instanceof JsonNull || !section.has("name")) {
      handler.root.setVisibility(GONE);
      return;
    }

    // "name" is required and read for every type, even graduation year and branch, which then use
    // other keys.
    final String name = ((JsonPrimitive) section.get("name")).getAsString();

    switch (informationType) {
      case WORKPLACE:
        if (section.has("work_designation")) {
          final String designation = ((JsonPrimitive) section.get("work_designation")).getAsString();
          final boolean working = ((JsonPrimitive) section.get("work_status")).getAsBoolean();

          // A blank workplace and designation while still working leave nothing to say, so the row
          // is hidden.
          if (TextUtils.isEmpty(name) && TextUtils.isEmpty(designation) && working) {
            handler.root.setVisibility(GONE);
            break;
          }

          handler.designation = designation;
          handler.working = working;

          // A blank workplace and designation when not working switch the row to WORK_STATUS with
          // a fixed sentence instead of hiding it.
          if (TextUtils.isEmpty(name) && TextUtils.isEmpty(designation) && !working) {
            handler.showInfo(WORK_STATUS, "currently not working");
            break;
          }

          handler.showInfo(WORKPLACE, name);
        } else {
          // A section without "work_designation" clears the handler's earlier designation and
          // status, so showInfo shows only the name, with "worked at" wording.
          handler.designation = null;
          handler.working = false;
          handler.showInfo(informationType, name);
        }
        break;
      case COLLEGE_GRADUATION_YEAR:
        // The graduation-year and branch rows both come from the education section and hide
        // themselves when their own key is blank.
        final String year = ((JsonPrimitive) section.get("year_of_admission")).getAsString();
        if (TextUtils.isEmpty(year)) {
          handler.root.setVisibility(GONE);
        } else {
          handler.showInfo(informationType, year);
        }
        break;

      case COLLEGE_BRANCH:
        final String branch = ((JsonPrimitive) section.get("branch")).getAsString();
        if (TextUtils.isEmpty(branch)) {
          handler.root.setVisibility(GONE);
        } else {
          handler.showInfo(informationType, branch);
        }
        break;

      // HOME and EDUCATION land here and show the section's "name", or hide the row if it is
      // empty.
      default:
        if (TextUtils.isEmpty(name)) {
          handler.root.setVisibility(GONE);
        } else {
          handler.showInfo(informationType, name);
        }
        break;
    }
  }

  /**
   * Fills the header, then the three rows, then the chips; it can be called again on the same
   * card, because every part is overwritten or cleared.
   */
  public void bindUser(User user) {
    this.userId = user.id;
    final String name = user.firstName + " " + user.lastName;
    userName.setText(name);
    String location;
    // In apartment mode, flat "12B" and tower "North" give "12B, North", and no flat gives
    // "North"; otherwise area and location are joined the same way, and either one alone is used
    // when the other is empty.
    if (AppUtils.isApartmentMode()) {
      if (TextUtils.isEmpty(user.apartmentFlatNumber)) {
        location = user.apartmentTower;
      } else {
        location = user.apartmentFlatNumber + ", " + user.apartmentTower;
      }
    } else {
      if (TextUtils.isEmpty(user.area)) {
        location = user.location;
      } else if (TextUtils.isEmpty(user.location)) {
        location = user.area;
      } else {
        location = user.area + ", " + user.location;
      }
    }
    textLocation.setText(location);
    ImageLoader.loadUrl(getContext(), user.profilePicture, userProfilePic);

    final JsonObject homeTown = user.homeTown;
    final JsonObject education = user.education;
    final JsonObject workplace = user.workplace;

    // Student mode reuses the three rows: the hometown row shows the branch, the education row
    // shows the graduation year, and the workplace row shows the hometown.
    if (AppUtils.isStudentMode()) {
      bindSection(education, homeTownHandler, COLLEGE_BRANCH);
      bindSection(education, educationHandler, COLLEGE_GRADUATION_YEAR);
      bindSection(homeTown, workplaceHandler, HOME);
    } else {
      bindSection(homeTown, homeTownHandler, HOME);
      bindSection(education, educationHandler, EDUCATION);
      bindSection(workplace, workplaceHandler, WORKPLACE);
    }

    final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
    // Clearing first keeps chips from an earlier bind from piling up.
    interestsLayout.removeAllViews();
    final List<PeopleToMeet> peopleToMeetList = user.peopleToMeetList;
    if (peopleToMeetList != null && !peopleToMeetList.isEmpty()) {
      // At most the first five entries become chips; a null or empty list leaves the layout empty.
      for (int i = 0; i < Math.min(peopleToMeetList.size(), 5); i++) {
        final PeopleToMeet peopleToMeet = peopleToMeetList.get(i);
        final TextView tvItem = (TextView) layoutInflater.inflate(R.layout.interest_chip, interestsLayout, false);
        // Entries the viewer follows are wrapped in bold markup before HTML conversion, and the
        // others are set as plain names.
        if (peopleToMeet.isFollowing()) {
          tvItem.setText(AppUtils.toHtml(MessageFormat.format("<b>{0}</b>", peopleToMeet.getName())));
        } else tvItem.setText(peopleToMeet.getName());
        interestsLayout.addView(tvItem);
      }
    }
  }
}
