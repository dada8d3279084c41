/*
 * Wraps the activity_templatereader layout as a typed holder. inflate turns the layout resource
 * into a view tree and hands its root to bind. bind looks up 21 required child views by ID and
 * throws a NullPointerException naming the first one that is absent. Only a fully successful bind
 * reaches the private constructor, so each public field of a built instance refers to a view found
 * in that tree. The root of the layout must be a LinearLayout, and instances hold no state beyond
 * these view references.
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

public final class ActivityTemplatereaderBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and exposed only through getRoot(); bind fills it by
     * casting the incoming view to LinearLayout.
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
     * Bound from R.id.footerNavigationBar; navigationBar has the same type but comes from
     * R.id.navigationBar, so the two fields are distinct views and must not be swapped when
     * editing bind.
     */
    @NonNull
    public final TemplateNavigationBar footerNavigationBar;

    @NonNull
    public final FragmentContainerView fragmentOverlayContainerView;

    /**
     * Filled from R.id.menu_drawerLayout, while drawerContainer, a different type, comes from
     * R.id.drawer_container; they are separate views in the tree.
     */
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
     * Private, so bind is the only way to build an instance, and bind calls it only after every
     * lookup returned non-null. The parameter order must match the argument list at the end of
     * bind: several neighbours share a type (two RelativeLayouts, two TemplateNavigationBars, two
     * FrameLayouts, four LinearLayouts), so a swap would still compile.
     */
    private ActivityTemplatereaderBinding(@NonNull LinearLayout rootView,
                                          @NonNull RelativeLayout adViewFooter, @NonNull RelativeLayout adViewToolbar,
                                          @NonNull TemplateMenuView drawerContainer,
                                          @NonNull TemplateFontAdjusterView fontadjusterView,
                                          @NonNull TemplateNavigationBar footerNavigationBar,
                                          @NonNull FragmentContainerView fragmentOverlayContainerView,
                                          @NonNull TemplatesMenuDrawer menuDrawerLayout, @NonNull PSMenuFAB menuFab,
                                          @NonNull PSFloatingMenu menuFabFloatingMenu,
                                          @NonNull TemplateNavigationBar navigationBar,
                                          @NonNull FrameLayout pageBrowserContainer,
                                          @NonNull FrameLayout popoverContainer, @NonNull ProgressBar progressBar,
                                          @NonNull LinearLayout progressBarContainer,
                                          @NonNull ConstraintLayout readerContainer,
                                          @NonNull LinearLayout readerFragmentInlayTarget,
                                          @NonNull LinearLayout readerFragmentTarget,
                                          @NonNull LinearLayout readerTouchBlocker,
                                          @NonNull PSTextToSpeechView textToSpeechView,
                                          @NonNull ImageView toolbarToggle, @NonNull TutorialView tutorialView) {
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
     * Returns the very LinearLayout that bind received, so changes made through it show in the
     * live tree.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and no attachment, so the returned root has no parent and no container
     * layout params; the caller must add it somewhere itself.
     */
    @NonNull
    public static ActivityTemplatereaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates R.layout.activity_templatereader and binds it. parent, when given, lets the
     * inflater build layout params for the root; attachToParent only decides whether the root is
     * then added to parent.
     */
    @NonNull
    public static ActivityTemplatereaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the layout's own root rather than
        // parent; bind needs that root both to search for the children and to cast it to
        // LinearLayout.
        View root = inflater.inflate(R.layout.activity_templatereader, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so that case needs a non-null parent. The
            // root is added before bind runs, so if a child is missing the exception is thrown
            // with the root already attached.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTemplatereaderBinding bind(@NonNull View rootView) {
        // Looks up each required child view in turn; the first missing ID is reported.
        int id;
        // Each failed lookup breaks out of this labeled block to the throw below. The return at
        // its end is reached only when all 21 views exist, so leaving the block always means id
        // holds the one that was missing.
        missingId: {
            // id is set before each lookup so that, at any break, it names the view that was not
            // found; moving an assignment after its lookup would report the previous ID instead.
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

            id = R.id.tutorialView;
            TutorialView tutorialView = ViewBindings.findChildViewById(rootView, id);
            if (tutorialView == null) {
                break missingId;
            }

            // The cast runs only after every child has been found, so a layout whose root is not a
            // LinearLayout fails here with a ClassCastException rather than with the missing-view
            // message.
            return new ActivityTemplatereaderBinding((LinearLayout) rootView, adViewFooter,
                    adViewToolbar, drawerContainer, fontadjusterView, footerNavigationBar,
                    fragmentOverlayContainerView, menuDrawerLayout, menuFab, menuFabFloatingMenu,
                    navigationBar, pageBrowserContainer, popoverContainer, progressBar,
                    progressBarContainer, readerContainer, readerFragmentInlayTarget,
                    readerFragmentTarget, readerTouchBlocker, textToSpeechView, toolbarToggle,
                    tutorialView);
        }
        // Worked case: adViewFooter and adViewToolbar are found but drawer_container is not, so id
        // equals R.id.drawer_container at the break, and getResourceName yields the full name
        // ending in id/drawer_container, which the message below appends.
        String missingId = rootView.getResources().getResourceName(id);
        // The absent view is signalled by a NullPointerException; callers of inflate see the same
        // exception, since inflate delegates to bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
