/*
 * Holds typed references to the views of the activity_templatereader_overlay layout. inflate
 * builds the tree from that resource and passes its root to bind, which resolves 21 child IDs one
 * after another and throws a NullPointerException naming the first one absent. Only when all are
 * present does bind call the private constructor. The fields, their types and the ID lookups match
 * ActivityTemplatereaderBinding, but the views come from a different layout resource, so that
 * layout must also carry all 21 IDs with these view types and a LinearLayout root.
 */
package com.app.parentapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.parentapp.R;
import com.sollario.reader_sdk.component.menu.PSFloatingMenu;
import com.sollario.reader_sdk.component.menu.PSMenuFAB;
import com.sollario.reader_sdk.component.text_to_speech.PSTextToSpeechView;
import com.sollario.reader_sdk.component.tutorial.TutorialView;
import com.sollario.timessdk.ui.widget.TemplateFontAdjusterView;
import com.sollario.timessdk.ui.widget.TemplateMenuView;
import com.sollario.timessdk.ui.widget.TemplateNavigationBar;
import com.sollario.timessdk.ui.widget.TemplatesMenuDrawer;

public final class ActivityTemplatereaderOverlayBinding implements ViewBinding {
    /**
     * Private root reference, returned unchanged by getRoot(); bind fills it by casting its
     * argument to LinearLayout once all children are found.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout adViewFooter;

    @NonNull
    public final RelativeLayout adViewToolbar;

    @NonNull
    public final TemplateMenuView drawerContainer;

    @NonNull
    public final TemplateFontAdjusterView fontadjusterView;

    /**
     * Comes from R.id.footerNavigationBar; navigationBar shares the type but uses
     * R.id.navigationBar, so mixing the two up in bind would compile yet bind the wrong bar.
     */
    @NonNull
    public final TemplateNavigationBar footerNavigationBar;

    @NonNull
    public final FragmentContainerView fragmentOverlayContainerView;

    @NonNull
    public final TemplatesMenuDrawer menuDrawerLayout;

    @NonNull
    public final PSMenuFAB menuFab;

    @NonNull
    public final PSFloatingMenu menuFabFloatingMenu;

    @NonNull
    public final TemplateNavigationBar navigationBar;

    @NonNull
    public final FrameLayout pageBrowserContainer;

    @NonNull
    public final FrameLayout popoverContainer;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LinearLayout progressBarContainer;

    @NonNull
    public final ConstraintLayout readerContainer;

    @NonNull
    public final LinearLayout readerFragmentInlayTarget;

    @NonNull
    public final LinearLayout readerFragmentTarget;

    @NonNull
    public final LinearLayout readerTouchBlocker;

    @NonNull
    public final PSTextToSpeechView textToSpeechView;

    @NonNull
    public final ImageView toolbarToggle;

    @NonNull
    public final TutorialView tutorialView;

    /**
     * The only constructor is private, and bind calls it after all 21 lookups succeed, so no
     * instance ever holds a null field. Arguments are matched by position, and several neighbours
     * share a type (RelativeLayout, TemplateNavigationBar, FrameLayout, LinearLayout), so the
     * order here and in bind's return must stay aligned.
     */
    private ActivityTemplatereaderOverlayBinding(@NonNull LinearLayout rootView,
                                                 @NonNull RelativeLayout adViewFooter,
                                                 @NonNull RelativeLayout adViewToolbar,
                                                 @NonNull TemplateMenuView drawerContainer,
                                                 @NonNull TemplateFontAdjusterView fontadjusterView,
                                                 @NonNull TemplateNavigationBar footerNavigationBar,
                                                 @NonNull FragmentContainerView fragmentOverlayContainerView,
                                                 @NonNull TemplatesMenuDrawer menuDrawerLayout,
                                                 @NonNull PSMenuFAB menuFab,
                                                 @NonNull PSFloatingMenu menuFabFloatingMenu,
                                                 @NonNull TemplateNavigationBar navigationBar,
                                                 @NonNull FrameLayout pageBrowserContainer,
                                                 @NonNull FrameLayout popoverContainer,
                                                 @NonNull ProgressBar progressBar,
                                                 @NonNull LinearLayout progressBarContainer,
                                                 @NonNull ConstraintLayout readerContainer,
                                                 @NonNull LinearLayout readerFragmentInlayTarget,
                                                 @NonNull LinearLayout readerFragmentTarget,
                                                 @NonNull LinearLayout readerTouchBlocker,
                                                 @NonNull PSTextToSpeechView textToSpeechView,
                                                 @NonNull ImageView toolbarToggle,
                                                 @NonNull TutorialView tutorialView) {
        this.rootView = rootView;
        this.adViewFooter = adViewFooter;
        this.adViewToolbar = adViewToolbar;
        this.drawerContainer = drawerContainer;
        this.fontadjusterView = fontadjusterView;
        this.footerNavigationBar = footerNavigationBar;
        this.fragmentOverlayContainerView = fragmentOverlayContainerView;
        this.menuDrawerLayout = menuDrawerLayout;
        this.menuFab = menuFab;
        this.menuFabFloatingMenu = menuFabFloatingMenu;
        this.navigationBar = navigationBar;
        this.pageBrowserContainer = pageBrowserContainer;
        this.popoverContainer = popoverContainer;
        this.progressBar = progressBar;
        this.progressBarContainer = progressBarContainer;
        this.readerContainer = readerContainer;
        this.readerFragmentInlayTarget = readerFragmentInlayTarget;
        this.readerFragmentTarget = readerFragmentTarget;
        this.readerTouchBlocker = readerTouchBlocker;
        this.textToSpeechView = textToSpeechView;
        this.toolbarToggle = toolbarToggle;
        this.tutorialView = tutorialView;
    }

    /**
     * Gives back the LinearLayout that bind stored; it is the same object as the inflated tree's
     * root.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and without attaching, leaving the caller to place
     * the returned root.
     */
    @NonNull
    public static ActivityTemplatereaderOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates R.layout.activity_templatereader_overlay, optionally adds the root to parent, and
     * then binds. parent, when non-null, also supplies the layout params the inflater gives the
     * root.
     */
    @NonNull
    public static ActivityTemplatereaderOverlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching is requested, so inflate returns the layout
        // root itself; passing true would return parent and bind would search and cast the wrong
        // view.
        View root = inflater.inflate(R.layout.activity_templatereader_overlay, parent, false);
        if (attachToParent) {
            // Only runs when attachToParent is true, which therefore requires a non-null parent.
            // The add happens before bind, so a bind failure leaves the root already in parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTemplatereaderOverlayBinding bind(@NonNull View rootView) {
        // Looks up each required child view in turn; the first missing ID is reported.
        int id;
        // The labeled block holds every lookup; any break skips the return and lands on the throw
        // after the block, so the exception is raised only when some required view is missing.
        missingId: {
            // Assigning id before the lookup keeps it pointing at the view currently being
            // searched for, which is what the error message reports.
            id = R.id.adViewFooter;
            RelativeLayout adViewFooter = ViewBindings.findChildViewById(rootView, id);
            if (adViewFooter == null) {
                break missingId;
            }

            id = R.id.adViewToolbar;
            RelativeLayout adViewToolbar = ViewBindings.findChildViewById(rootView, id);
            if (adViewToolbar == null) {
                break missingId;
            }

            id = R.id.drawer_container;
            TemplateMenuView drawerContainer = ViewBindings.findChildViewById(rootView, id);
            if (drawerContainer == null) {
                break missingId;
            }

            id = R.id.fontadjusterView;
            TemplateFontAdjusterView fontadjusterView = ViewBindings.findChildViewById(rootView, id);
            if (fontadjusterView == null) {
                break missingId;
            }

            id = R.id.footerNavigationBar;
            TemplateNavigationBar footerNavigationBar = ViewBindings.findChildViewById(rootView, id);
            if (footerNavigationBar == null) {
                break missingId;
            }

            id = R.id.fragment_overlay_container_view;
            FragmentContainerView fragmentOverlayContainerView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentOverlayContainerView == null) {
                break missingId;
            }

            id = R.id.menu_drawerLayout;
            TemplatesMenuDrawer menuDrawerLayout = ViewBindings.findChildViewById(rootView, id);
            if (menuDrawerLayout == null) {
                break missingId;
            }

            id = R.id.menu_fab;
            PSMenuFAB menuFab = ViewBindings.findChildViewById(rootView, id);
            if (menuFab == null) {
                break missingId;
            }

            id = R.id.menu_fab_floatingMenu;
            PSFloatingMenu menuFabFloatingMenu = ViewBindings.findChildViewById(rootView, id);
            if (menuFabFloatingMenu == null) {
                break missingId;
            }

            id = R.id.navigationBar;
            TemplateNavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }

            id = R.id.pageBrowser_container;
            FrameLayout pageBrowserContainer = ViewBindings.findChildViewById(rootView, id);
            if (pageBrowserContainer == null) {
                break missingId;
            }

            id = R.id.popoverContainer;
            FrameLayout popoverContainer = ViewBindings.findChildViewById(rootView, id);
            if (popoverContainer == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progressBarContainer;
            LinearLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressBarContainer == null) {
                break missingId;
            }

            id = R.id.reader_container;
            ConstraintLayout readerContainer = ViewBindings.findChildViewById(rootView, id);
            if (readerContainer == null) {
                break missingId;
            }

            id = R.id.reader_fragment_inlayTarget;
            LinearLayout readerFragmentInlayTarget = ViewBindings.findChildViewById(rootView, id);
            if (readerFragmentInlayTarget == null) {
                break missingId;
            }

            id = R.id.reader_fragment_target;
            LinearLayout readerFragmentTarget = ViewBindings.findChildViewById(rootView, id);
            if (readerFragmentTarget == null) {
                break missingId;
            }

            id = R.id.reader_touchBlocker;
            LinearLayout readerTouchBlocker = ViewBindings.findChildViewById(rootView, id);
            if (readerTouchBlocker == null) {
                break missingId;
            }

            id = R.id.textToSpeechView;
            PSTextToSpeechView textToSpeechView = ViewBindings.findChildViewById(rootView, id);
            if (textToSpeechView == null) {
                break missingId;
            }

            id = R.id.toolbar_toggle;
            ImageView toolbarToggle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarToggle == null) {
                break missingId;
            }

            // Final lookup; if it succeeds, control falls through to the return and the throw
            // after the block never runs.
            id = R.id.tutorialView;
            TutorialView tutorialView = ViewBindings.findChildViewById(rootView, id);
            if (tutorialView == null) {
                break missingId;
            }

            // The LinearLayout cast comes last, after all children are confirmed, so a root of
            // another type throws ClassCastException here instead of the missing-view error.
            return new ActivityTemplatereaderOverlayBinding((LinearLayout) rootView, adViewFooter,
                    adViewToolbar, drawerContainer, fontadjusterView, footerNavigationBar,
                    fragmentOverlayContainerView, menuDrawerLayout, menuFab, menuFabFloatingMenu,
                    navigationBar, pageBrowserContainer, popoverContainer, progressBar,
                    progressBarContainer, readerContainer, readerFragmentInlayTarget,
                    readerFragmentTarget, readerTouchBlocker, textToSpeechView, toolbarToggle,
                    tutorialView);
        }
        // Worked case: if every lookup up to and including progressBar succeeds but
        // progressBarContainer is absent, id is R.id.progressBarContainer at the break and its
        // full resource name, ending in id/progressBarContainer, goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view is reported as a NullPointerException, which also reaches callers of
        // either inflate method.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
