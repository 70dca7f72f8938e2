/*
 * AppHelper gathers unrelated helpers for an Android app: static tables of attribute resource ids
 * for widgets, shadow upkeep for cards drawn by a CardBackgroundDrawable, a fixed-size thread pool
 * factory, copying of saved map state between Bundles, and fixed flavor-name checks. The card
 * methods share state only through the drawable a CardDelegate returns: setCardElevation writes
 * the elevation and two flags onto it, then updatePadding reads the elevation and radius back to
 * size the delegate's shadow padding. The map-state helpers keep parcelables inside a nested
 * "map_state" Bundle and install this class's class loader before each read or write. The class
 * also serves as a failure listener that only logs, and as a value supplier that reads the current
 * ValueSource.
 */
package helpers;

import android.os.Bundle;
import android.os.Parcelable;


import card.CardBackgroundDrawable;
import card.CardDelegate;
import card.ShadowPadding;


import com.google.android.gms.tasks.OnFailureListener;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import provider.Setting;
import provider.Settings;
import provider.ValueSupplier;

import util.Checks;

import values.ValueSource;

/**
 * Has no instance fields, so every instance behaves the same and all instance methods work only on
 * their arguments or on static state elsewhere. The OnFailureListener side is onFailure, and the
 * ValueSupplier side is get.
 */
public class AppHelper implements OnFailureListener, ValueSupplier {
    /**
     * Built in the first static block, after every attribute array except mapViewAttrs has been
     * assigned. The constructor reads none of those arrays, so this ordering does not affect the
     * instance.
     */
    public static final AppHelper defaultInstance;
    /**
     * Built in the second static block. Java runs static initializers in textual order, so this is
     * the last thing class initialization does.
     */
    public static final AppHelper secondaryInstance;

    /**
     * Assigned after defaultInstance. Unlike most arrays here, it holds only the app's own
     * attribute ids and no android.R.attr entries.
     */
    public static final int[] mapViewAttrs;
    /**
     * Holds one platform id, elevation, followed by app-defined behavior and shape ids.
     */
    public static final int[] bottomSheetAttrs;

    /**
     * Each array field is final and assigned exactly once in the static block below. The arrays
     * themselves are still mutable, so any code holding one can change its entries for every other
     * user.
     */
    public static final int[] appBarLayoutAttrs, appBarLayoutScrollAttrs;
    /**
     * Several of these arrays list the same attribute ids, for example shapeAppearance with
     * shapeAppearanceOverlay, or rippleColor. Each array is a separate object, though, so editing
     * one never changes another.
     */
    public static final int[] badgeAttrs, bottomNavigationAttrs, cardViewAttrs, chipAttrs, chipGroupAttrs, clockFaceAttrs, clockHandAttrs, extendedFabBehaviorAttrs,
    floatingActionButtonAttrs, fabBehaviorHideAttrs, flowLayoutAttrs,
    frameLayoutAttrs, backgroundInsetAttrs;
    /**
     * Has a single entry, android.R.attr.inputType.
     */
    public static final int[] editTextAttrs;
    /**
     * Mixes platform inset, background and checkable ids with app-defined tint, icon, shape and
     * stroke ids.
     */
    public static final int[] materialButtonAttrs;
    /**
     * Each field in this group gets its own array literal in the static block. None is an alias of
     * another, even where the contents match.
     */
    public static final int[] materialButtonToggleGroupAttrs, materialCalendarAttrs, materialItemAttrs, materialCardViewAttrs, materialCheckBoxAttrs, materialRadioButtonAttrs, shapeAppearanceAttrs, lineHeightAttrs, textAppearanceLineHeightAttrs, navigationIconTintAttrs, materialCircleAttrs, bottomSheetOverlapAttrs, cornerShapeAttrs, snackbarAttrs, materialThemeAttrs, tabItemAttrs, tabLayoutAttrs, textAppearanceAttrs, textInputLayoutFocusAttrs, textInputLayoutAttrs, materialTextAppearanceAttrs;

    static {
        // In every array, an id is identified only by its position, so inserting, removing or
        // reordering an entry shifts the index of every later id. Where an array mixes the two
        // kinds, android.R.attr entries come before the app's own R.attr entries, and edits should
        // keep that layout.
        appBarLayoutAttrs = new int[]{
                android.R.attr.background, android.R.attr.touchscreenBlocksFocus, android.R.attr.keyboardNavigationCluster,
                br.com.renvavex.bikevitoria.R.attr.elevation, br.com.renvavex.bikevitoria.R.attr.expanded,
                br.com.renvavex.bikevitoria.R.attr.liftOnScroll, br.com.renvavex.bikevitoria.R.attr.liftOnScrollTargetViewId,
                br.com.renvavex.bikevitoria.R.attr.statusBarForeground
        };
        // Two entries: a scroll-flags id at index 0 and a scroll-interpolator id at index 1.
        appBarLayoutScrollAttrs = new int[]{
                br.com.renvavex.bikevitoria.R.attr.layout_scrollFlags,
                br.com.renvavex.bikevitoria.R.attr.layout_scrollInterpolator
        };
        // Seven app-defined ids covering color, gravity, text color, offsets and count limits. No
        // platform ids appear here.
        badgeAttrs = new int[]{
                br.com.renvavex.bikevitoria.R.attr.backgroundColor,
                br.com.renvavex.bikevitoria.R.attr.badgeGravity, br.com.renvavex.bikevitoria.R.attr.badgeTextColor,
                br.com.renvavex.bikevitoria.R.attr.horizontalOffset, br.com.renvavex.bikevitoria.R.attr.maxCharacterCount,
                br.com.renvavex.bikevitoria.R.attr.number, br.com.renvavex.bikevitoria.R.attr.verticalOffset
        };
        // Contains only app-defined ids. The elevation here is the app's attribute, not
        // android.R.attr.elevation.
        bottomNavigationAttrs = new int[]{
                br.com.renvavex.bikevitoria.R.attr.backgroundTint, br.com.renvavex.bikevitoria.R.attr.elevation,
                br.com.renvavex.bikevitoria.R.attr.itemBackground, br.com.renvavex.bikevitoria.R.attr.itemHorizontalTranslationEnabled,
                br.com.renvavex.bikevitoria.R.attr.itemIconSize, br.com.renvavex.bikevitoria.R.attr.itemIconTint,
                br.com.renvavex.bikevitoria.R.attr.itemRippleColor, br.com.renvavex.bikevitoria.R.attr.itemTextAppearanceActive,
                br.com.renvavex.bikevitoria.R.attr.itemTextAppearanceInactive, br.com.renvavex.bikevitoria.R.attr.itemTextColor,
                br.com.renvavex.bikevitoria.R.attr.labelVisibilityMode, br.com.renvavex.bikevitoria.R.attr.menu
        };
        // android.R.attr.elevation is at index 0, ahead of the app-defined behavior_* and shape
        // ids.
        bottomSheetAttrs = new int[]{
                android.R.attr.elevation, br.com.renvavex.bikevitoria.R.attr.backgroundTint,
                br.com.renvavex.bikevitoria.R.attr.behavior_draggable, br.com.renvavex.bikevitoria.R.attr.behavior_expandedOffset,
                br.com.renvavex.bikevitoria.R.attr.behavior_fitToContents, br.com.renvavex.bikevitoria.R.attr.behavior_halfExpandedRatio,
                br.com.renvavex.bikevitoria.R.attr.behavior_hideable, br.com.renvavex.bikevitoria.R.attr.behavior_peekHeight,
                br.com.renvavex.bikevitoria.R.attr.behavior_saveFlags, br.com.renvavex.bikevitoria.R.attr.behavior_skipCollapsed,
                br.com.renvavex.bikevitoria.R.attr.gestureInsetBottomIgnored, br.com.renvavex.bikevitoria.R.attr.shapeAppearance,
                br.com.renvavex.bikevitoria.R.attr.shapeAppearanceOverlay
        };
        // minWidth and minHeight from the platform take indexes 0 and 1. The card color, corner,
        // elevation and content padding ids follow from index 2.
        cardViewAttrs = new int[]{
                android.R.attr.minWidth, android.R.attr.minHeight, br.com.renvavex.bikevitoria.R.attr.cardBackgroundColor,
                br.com.renvavex.bikevitoria.R.attr.cardCornerRadius, br.com.renvavex.bikevitoria.R.attr.cardElevation,
                br.com.renvavex.bikevitoria.R.attr.cardMaxElevation, br.com.renvavex.bikevitoria.R.attr.cardPreventCornerOverlap,
                br.com.renvavex.bikevitoria.R.attr.cardUseCompatPadding, br.com.renvavex.bikevitoria.R.attr.contentPadding,
                br.com.renvavex.bikevitoria.R.attr.contentPaddingBottom, br.com.renvavex.bikevitoria.R.attr.contentPaddingLeft,
                br.com.renvavex.bikevitoria.R.attr.contentPaddingRight, br.com.renvavex.bikevitoria.R.attr.contentPaddingTop
        };
        // The largest group of platform ids in one array: seven android.R.attr entries at indexes
        // 0 to 6, before the chip, icon, close-icon and padding ids.
        chipAttrs = new int[]{
                android.R.attr.textAppearance, android.R.attr.textSize, android.R.attr.textColor,
                android.R.attr.ellipsize, android.R.attr.maxWidth, android.R.attr.text, android.R.attr.checkable,
                br.com.renvavex.bikevitoria.R.attr.checkedIcon,
                br.com.renvavex.bikevitoria.R.attr.checkedIconEnabled, br.com.renvavex.bikevitoria.R.attr.checkedIconTint,
                br.com.renvavex.bikevitoria.R.attr.checkedIconVisible, br.com.renvavex.bikevitoria.R.attr.chipBackgroundColor,
                br.com.renvavex.bikevitoria.R.attr.chipCornerRadius, br.com.renvavex.bikevitoria.R.attr.chipEndPadding,
                br.com.renvavex.bikevitoria.R.attr.chipIcon, br.com.renvavex.bikevitoria.R.attr.chipIconEnabled,
                br.com.renvavex.bikevitoria.R.attr.chipIconSize, br.com.renvavex.bikevitoria.R.attr.chipIconTint,
                br.com.renvavex.bikevitoria.R.attr.chipIconVisible, br.com.renvavex.bikevitoria.R.attr.chipMinHeight,
                br.com.renvavex.bikevitoria.R.attr.chipMinTouchTargetSize, br.com.renvavex.bikevitoria.R.attr.chipStartPadding,
                br.com.renvavex.bikevitoria.R.attr.chipStrokeColor, br.com.renvavex.bikevitoria.R.attr.chipStrokeWidth,
                br.com.renvavex.bikevitoria.R.attr.chipSurfaceColor, br.com.renvavex.bikevitoria.R.attr.closeIcon,
                br.com.renvavex.bikevitoria.R.attr.closeIconEnabled, br.com.renvavex.bikevitoria.R.attr.closeIconEndPadding,
                br.com.renvavex.bikevitoria.R.attr.closeIconSize, br.com.renvavex.bikevitoria.R.attr.closeIconStartPadding,
                br.com.renvavex.bikevitoria.R.attr.closeIconTint, br.com.renvavex.bikevitoria.R.attr.closeIconVisible,
                br.com.renvavex.bikevitoria.R.attr.ensureMinTouchTargetSize, br.com.renvavex.bikevitoria.R.attr.hideMotionSpec,
                br.com.renvavex.bikevitoria.R.attr.iconEndPadding, br.com.renvavex.bikevitoria.R.attr.iconStartPadding,
                br.com.renvavex.bikevitoria.R.attr.rippleColor, br.com.renvavex.bikevitoria.R.attr.shapeAppearance,
                br.com.renvavex.bikevitoria.R.attr.shapeAppearanceOverlay, br.com.renvavex.bikevitoria.R.attr.showMotionSpec,
                br.com.renvavex.bikevitoria.R.attr.textEndPadding, br.com.renvavex.bikevitoria.R.attr.textStartPadding
        };
        // Seven app-defined ids that control selection and spacing across a group of chips.
        chipGroupAttrs = new int[]{
                br.com.renvavex.bikevitoria.R.attr.checkedChip,
                br.com.renvavex.bikevitoria.R.attr.chipSpacing, br.com.renvavex.bikevitoria.R.attr.chipSpacingHorizontal,
                br.com.renvavex.bikevitoria.R.attr.chipSpacingVertical, br.com.renvavex.bikevitoria.R.attr.selectionRequired,
                br.com.renvavex.bikevitoria.R.attr.singleLine, br.com.renvavex.bikevitoria.R.attr.singleSelection
        };
        // Two app-defined color ids.
        clockFaceAttrs = new int[]{
                br.com.renvavex.bikevitoria.R.attr.clockFaceBackgroundColor, br.com.renvavex.bikevitoria.R.attr.clockNumberTextColor
        };
        // Shares materialCircleRadius with materialCircleAttrs, but at index 1 here instead of
        // index 0.
        clockHandAttrs = new int[]{
                br.com.renvavex.bikevitoria.R.attr.clockHandColor,
                br.com.renvavex.bikevitoria.R.attr.materialCircleRadius, br.com.renvavex.bikevitoria.R.attr.selectorSize
        };
        // behavior_autoHide is at index 0, the same position it holds in the single-entry
        // fabBehaviorHideAttrs.
        extendedFabBehaviorAttrs = new int[]{
                br.com.renvavex.bikevitoria.R.attr.behavior_autoHide,
                br.com.renvavex.bikevitoria.R.attr.behavior_autoShrink
        };
        // Only android.R.attr.enabled is a platform id, at index 0. The rest mix the app's fab_*
        // ids with general button ids such as elevation and rippleColor.
        floatingActionButtonAttrs = new int[]{
                android.R.attr.enabled, br.com.renvavex.bikevitoria.R.attr.backgroundTint,
                br.com.renvavex.bikevitoria.R.attr.backgroundTintMode, br.com.renvavex.bikevitoria.R.attr.borderWidth,
                br.com.renvavex.bikevitoria.R.attr.elevation, br.com.renvavex.bikevitoria.R.attr.ensureMinTouchTargetSize,
                br.com.renvavex.bikevitoria.R.attr.fabCustomSize, br.com.renvavex.bikevitoria.R.attr.fabSize,
                br.com.renvavex.bikevitoria.R.attr.fab_colorDisabled, br.com.renvavex.bikevitoria.R.attr.fab_colorNormal,
                br.com.renvavex.bikevitoria.R.attr.fab_colorPressed, br.com.renvavex.bikevitoria.R.attr.fab_colorRipple,
                br.com.renvavex.bikevitoria.R.attr.fab_elevationCompat, br.com.renvavex.bikevitoria.R.attr.fab_hideAnimation,
                br.com.renvavex.bikevitoria.R.attr.fab_label, br.com.renvavex.bikevitoria.R.attr.fab_progress,
                br.com.renvavex.bikevitoria.R.attr.fab_progress_backgroundColor, br.com.renvavex.bikevitoria.R.attr.fab_progress_color,
                br.com.renvavex.bikevitoria.R.attr.fab_progress_indeterminate, br.com.renvavex.bikevitoria.R.attr.fab_progress_max,
                br.com.renvavex.bikevitoria.R.attr.fab_progress_showBackground, br.com.renvavex.bikevitoria.R.attr.fab_shadowColor,
                br.com.renvavex.bikevitoria.R.attr.fab_shadowRadius, br.com.renvavex.bikevitoria.R.attr.fab_shadowXOffset,
                br.com.renvavex.bikevitoria.R.attr.fab_shadowYOffset, br.com.renvavex.bikevitoria.R.attr.fab_showAnimation,
                br.com.renvavex.bikevitoria.R.attr.fab_showShadow, br.com.renvavex.bikevitoria.R.attr.fab_size,
                br.com.renvavex.bikevitoria.R.attr.hideMotionSpec, br.com.renvavex.bikevitoria.R.attr.hoveredFocusedTranslationZ,
                br.com.renvavex.bikevitoria.R.attr.maxImageSize, br.com.renvavex.bikevitoria.R.attr.pressedTranslationZ,
                br.com.renvavex.bikevitoria.R.attr.rippleColor, br.com.renvavex.bikevitoria.R.attr.shapeAppearance,
                br.com.renvavex.bikevitoria.R.attr.shapeAppearanceOverlay, br.com.renvavex.bikevitoria.R.attr.showMotionSpec,
                br.com.renvavex.bikevitoria.R.attr.useCompatPadding
        };
        // One entry, matching the first entry of extendedFabBehaviorAttrs.
        fabBehaviorHideAttrs = new int[]{
                br.com.renvavex.bikevitoria.R.attr.behavior_autoHide
        };
        // Two spacing ids: itemSpacing at index 0 and lineSpacing at index 1.
        flowLayoutAttrs = new int[]{
                br.com.renvavex.bikevitoria.R.attr.itemSpacing,
                br.com.renvavex.bikevitoria.R.attr.lineSpacing
        };
        // Two platform foreground ids, then one app-defined id at index 2.
        frameLayoutAttrs = new int[]{
                android.R.attr.foreground, android.R.attr.foregroundGravity,
                br.com.renvavex.bikevitoria.R.attr.foregroundInsidePadding
        };
        // Four app-defined inset ids, ordered bottom, end, start, top rather than clockwise.
        backgroundInsetAttrs = new int[]{
                br.com.renvavex.bikevitoria.R.attr.backgroundInsetBottom,
                br.com.renvavex.bikevitoria.R.attr.backgroundInsetEnd, br.com.renvavex.bikevitoria.R.attr.backgroundInsetStart,
                br.com.renvavex.bikevitoria.R.attr.backgroundInsetTop
        };
        // Single platform entry, so its only valid index is 0.
        editTextAttrs = new int[]{
                android.R.attr.inputType
        };
        // Six platform ids (background, four insets, checkable) at indexes 0 to 5, then fifteen
        // app-defined ids.
        materialButtonAttrs = new int[]{
                android.R.attr.background, android.R.attr.insetLeft, android.R.attr.insetRight,
                android.R.attr.insetTop, android.R.attr.insetBottom, android.R.attr.checkable,
                br.com.renvavex.bikevitoria.R.attr.backgroundTint,
                br.com.renvavex.bikevitoria.R.attr.backgroundTintMode,
                br.com.renvavex.bikevitoria.R.attr.cornerRadius,
                br.com.renvavex.bikevitoria.R.attr.elevation, br.com.renvavex.bikevitoria.R.attr.icon,
                br.com.renvavex.bikevitoria.R.attr.iconGravity, br.com.renvavex.bikevitoria.R.attr.iconPadding,
                br.com.renvavex.bikevitoria.R.attr.iconSize, br.com.renvavex.bikevitoria.R.attr.iconTint,
                br.com.renvavex.bikevitoria.R.attr.iconTintMode, br.com.renvavex.bikevitoria.R.attr.rippleColor,
                br.com.renvavex.bikevitoria.R.attr.shapeAppearance, br.com.renvavex.bikevitoria.R.attr.shapeAppearanceOverlay,
                br.com.renvavex.bikevitoria.R.attr.strokeColor, br.com.renvavex.bikevitoria.R.attr.strokeWidth
        };
        // Three app-defined selection ids. selectionRequired and singleSelection also appear in
        // chipGroupAttrs, but at different indexes.
        materialButtonToggleGroupAttrs = new int[]{
                br.com.renvavex.bikevitoria.R.attr.checkedButton,
                br.com.renvavex.bikevitoria.R.attr.selectionRequired,
                br.com.renvavex.bikevitoria.R.attr.singleSelection
        };
        // android.R.attr.windowFullscreen is at index 0, followed by app-defined day and year
        // style ids.
        materialCalendarAttrs = new int[]{
                android.R.attr.windowFullscreen, br.com.renvavex.bikevitoria.R.attr.dayInvalidStyle,
                br.com.renvavex.bikevitoria.R.attr.daySelectedStyle,
                br.com.renvavex.bikevitoria.R.attr.dayStyle, br.com.renvavex.bikevitoria.R.attr.dayTodayStyle,
                br.com.renvavex.bikevitoria.R.attr.nestedScrollable,
                br.com.renvavex.bikevitoria.R.attr.rangeFillColor,
                br.com.renvavex.bikevitoria.R.attr.yearSelectedStyle, br.com.renvavex.bikevitoria.R.attr.yearStyle,
                br.com.renvavex.bikevitoria.R.attr.yearTodayStyle
        };
        // Four platform inset ids at indexes 0 to 3, then app-defined item fill, shape, stroke and
        // text ids.
        materialItemAttrs = new int[]{
                android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop,
                android.R.attr.insetBottom, br.com.renvavex.bikevitoria.R.attr.itemFillColor,
                br.com.renvavex.bikevitoria.R.attr.itemShapeAppearance, br.com.renvavex.bikevitoria.R.attr.itemShapeAppearanceOverlay,
                br.com.renvavex.bikevitoria.R.attr.itemStrokeColor, br.com.renvavex.bikevitoria.R.attr.itemStrokeWidth,
                br.com.renvavex.bikevitoria.R.attr.itemTextColor
        };
        // android.R.attr.checkable is at index 0. state_dragged sits between shape and stroke ids
        // at index 9.
        materialCardViewAttrs = new int[]{
                android.R.attr.checkable, br.com.renvavex.bikevitoria.R.attr.cardForegroundColor,
                br.com.renvavex.bikevitoria.R.attr.checkedIcon, br.com.renvavex.bikevitoria.R.attr.checkedIconMargin,
                br.com.renvavex.bikevitoria.R.attr.checkedIconSize, br.com.renvavex.bikevitoria.R.attr.checkedIconTint,
                br.com.renvavex.bikevitoria.R.attr.rippleColor, br.com.renvavex.bikevitoria.R.attr.shapeAppearance,
                br.com.renvavex.bikevitoria.R.attr.shapeAppearanceOverlay, br.com.renvavex.bikevitoria.R.attr.state_dragged,
                br.com.renvavex.bikevitoria.R.attr.strokeColor, br.com.renvavex.bikevitoria.R.attr.strokeWidth
        };
        // Same two ids, in the same order, as materialRadioButtonAttrs, but stored in a separate
        // array.
        materialCheckBoxAttrs = new int[]{
                br.com.renvavex.bikevitoria.R.attr.buttonTint, br.com.renvavex.bikevitoria.R.attr.useMaterialThemeColors
        };
        // Same content as materialCheckBoxAttrs. Changing either array leaves the other untouched.
        materialRadioButtonAttrs = new int[]{
                br.com.renvavex.bikevitoria.R.attr.buttonTint, br.com.renvavex.bikevitoria.R.attr.useMaterialThemeColors
        };
        // Two entries: shapeAppearance at index 0 and shapeAppearanceOverlay at index 1.
        shapeAppearanceAttrs = new int[]{
                br.com.renvavex.bikevitoria.R.attr.shapeAppearance, br.com.renvavex.bikevitoria.R.attr.shapeAppearanceOverlay
        };
        // The platform lineHeight and the app's own lineHeight are both present, at indexes 1 and
        // 2, so they are read separately.
        lineHeightAttrs = new int[]{
                android.R.attr.letterSpacing, android.R.attr.lineHeight, br.com.renvavex.bikevitoria.R.attr.lineHeight
        };
        // Differs from lineHeightAttrs only at index 0, which holds textAppearance instead of
        // letterSpacing.
        textAppearanceLineHeightAttrs = new int[]{
                android.R.attr.textAppearance, android.R.attr.lineHeight, br.com.renvavex.bikevitoria.R.attr.lineHeight
        };
        // Single app-defined id.
        navigationIconTintAttrs = new int[]{
                br.com.renvavex.bikevitoria.R.attr.navigationIconTint
        };
        // Single entry. It is the same id that clockHandAttrs holds at index 1.
        materialCircleAttrs = new int[]{
                br.com.renvavex.bikevitoria.R.attr.materialCircleRadius
        };
        // Single app-defined id, behavior_overlapTop.
        bottomSheetOverlapAttrs = new int[]{
                br.com.renvavex.bikevitoria.R.attr.behavior_overlapTop
        };
        // Five cornerFamily ids followed by five cornerSize ids. Within each group the order is
        // the general value, then bottom-left, bottom-right, top-left, top-right.
        cornerShapeAttrs = new int[]{
                br.com.renvavex.bikevitoria.R.attr.cornerFamily,
                br.com.renvavex.bikevitoria.R.attr.cornerFamilyBottomLeft, br.com.renvavex.bikevitoria.R.attr.cornerFamilyBottomRight,
                br.com.renvavex.bikevitoria.R.attr.cornerFamilyTopLeft, br.com.renvavex.bikevitoria.R.attr.cornerFamilyTopRight,
                br.com.renvavex.bikevitoria.R.attr.cornerSize, br.com.renvavex.bikevitoria.R.attr.cornerSizeBottomLeft,
                br.com.renvavex.bikevitoria.R.attr.cornerSizeBottomRight, br.com.renvavex.bikevitoria.R.attr.cornerSizeTopLeft,
                br.com.renvavex.bikevitoria.R.attr.cornerSizeTopRight
        };
        // android.R.attr.maxWidth is at index 0, then app-defined alpha, animation, tint,
        // elevation and width ids.
        snackbarAttrs = new int[]{
                android.R.attr.maxWidth, br.com.renvavex.bikevitoria.R.attr.actionTextColorAlpha,
                br.com.renvavex.bikevitoria.R.attr.animationMode,
                br.com.renvavex.bikevitoria.R.attr.backgroundOverlayColorAlpha,
                br.com.renvavex.bikevitoria.R.attr.backgroundTint,
                br.com.renvavex.bikevitoria.R.attr.backgroundTintMode, br.com.renvavex.bikevitoria.R.attr.elevation,
                br.com.renvavex.bikevitoria.R.attr.maxActionInlineWidth
        };
        // Single entry, useMaterialThemeColors, which also appears in the check box and radio
        // button arrays.
        materialThemeAttrs = new int[]{
                br.com.renvavex.bikevitoria.R.attr.useMaterialThemeColors
        };
        // Three platform ids: icon, layout and text.
        tabItemAttrs = new int[]{
                android.R.attr.icon, android.R.attr.layout, android.R.attr.text
        };
        // Twenty-six app-defined tab ids and no platform ids.
        tabLayoutAttrs = new int[]{
                br.com.renvavex.bikevitoria.R.attr.tabBackground,
                br.com.renvavex.bikevitoria.R.attr.tabContentStart, br.com.renvavex.bikevitoria.R.attr.tabGravity,
                br.com.renvavex.bikevitoria.R.attr.tabIconTint, br.com.renvavex.bikevitoria.R.attr.tabIconTintMode,
                br.com.renvavex.bikevitoria.R.attr.tabIndicator, br.com.renvavex.bikevitoria.R.attr.tabIndicatorAnimationDuration,
                br.com.renvavex.bikevitoria.R.attr.tabIndicatorAnimationMode, br.com.renvavex.bikevitoria.R.attr.tabIndicatorColor,
                br.com.renvavex.bikevitoria.R.attr.tabIndicatorFullWidth, br.com.renvavex.bikevitoria.R.attr.tabIndicatorGravity,
                br.com.renvavex.bikevitoria.R.attr.tabIndicatorHeight, br.com.renvavex.bikevitoria.R.attr.tabInlineLabel,
                br.com.renvavex.bikevitoria.R.attr.tabMaxWidth, br.com.renvavex.bikevitoria.R.attr.tabMinWidth,
                br.com.renvavex.bikevitoria.R.attr.tabMode, br.com.renvavex.bikevitoria.R.attr.tabPadding,
                br.com.renvavex.bikevitoria.R.attr.tabPaddingBottom, br.com.renvavex.bikevitoria.R.attr.tabPaddingEnd,
                br.com.renvavex.bikevitoria.R.attr.tabPaddingStart, br.com.renvavex.bikevitoria.R.attr.tabPaddingTop,
                br.com.renvavex.bikevitoria.R.attr.tabRippleColor, br.com.renvavex.bikevitoria.R.attr.tabSelectedTextColor,
                br.com.renvavex.bikevitoria.R.attr.tabTextAppearance, br.com.renvavex.bikevitoria.R.attr.tabTextColor,
                br.com.renvavex.bikevitoria.R.attr.tabUnboundedRipple
        };
        // Twelve platform text ids at indexes 0 to 11. fontFamily appears twice, once as the
        // platform id at index 10 and once as the app's id at index 12.
        textAppearanceAttrs = new int[]{
                android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle,
                android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink,
                android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy,
                android.R.attr.shadowRadius, android.R.attr.fontFamily, android.R.attr.textFontWeight,
                br.com.renvavex.bikevitoria.R.attr.fontFamily, br.com.renvavex.bikevitoria.R.attr.fontVariationSettings,
                br.com.renvavex.bikevitoria.R.attr.textAllCaps, br.com.renvavex.bikevitoria.R.attr.textLocale
        };
        // Single app-defined flag id.
        textInputLayoutFocusAttrs = new int[]{
                br.com.renvavex.bikevitoria.R.attr.textInputLayoutFocusedRectEnabled
        };
        // Three platform ids (enabled, textColorHint, hint) at indexes 0 to 2, then the app's box,
        // counter, icon, error, helper, hint, password-toggle, placeholder, prefix, shape and
        // suffix ids.
        textInputLayoutAttrs = new int[]{
                android.R.attr.enabled, android.R.attr.textColorHint, android.R.attr.hint,
                br.com.renvavex.bikevitoria.R.attr.boxBackgroundColor,
                br.com.renvavex.bikevitoria.R.attr.boxBackgroundMode, br.com.renvavex.bikevitoria.R.attr.boxCollapsedPaddingTop,
                br.com.renvavex.bikevitoria.R.attr.boxCornerRadiusBottomEnd, br.com.renvavex.bikevitoria.R.attr.boxCornerRadiusBottomStart,
                br.com.renvavex.bikevitoria.R.attr.boxCornerRadiusTopEnd, br.com.renvavex.bikevitoria.R.attr.boxCornerRadiusTopStart,
                br.com.renvavex.bikevitoria.R.attr.boxStrokeColor, br.com.renvavex.bikevitoria.R.attr.boxStrokeErrorColor,
                br.com.renvavex.bikevitoria.R.attr.boxStrokeWidth, br.com.renvavex.bikevitoria.R.attr.boxStrokeWidthFocused,
                br.com.renvavex.bikevitoria.R.attr.counterEnabled, br.com.renvavex.bikevitoria.R.attr.counterMaxLength,
                br.com.renvavex.bikevitoria.R.attr.counterOverflowTextAppearance,
                br.com.renvavex.bikevitoria.R.attr.counterOverflowTextColor,
                br.com.renvavex.bikevitoria.R.attr.counterTextAppearance, br.com.renvavex.bikevitoria.R.attr.counterTextColor,
                br.com.renvavex.bikevitoria.R.attr.endIconCheckable, br.com.renvavex.bikevitoria.R.attr.endIconContentDescription,
                br.com.renvavex.bikevitoria.R.attr.endIconDrawable, br.com.renvavex.bikevitoria.R.attr.endIconMode,
                br.com.renvavex.bikevitoria.R.attr.endIconTint, br.com.renvavex.bikevitoria.R.attr.endIconTintMode,
                br.com.renvavex.bikevitoria.R.attr.errorContentDescription, br.com.renvavex.bikevitoria.R.attr.errorEnabled,
                br.com.renvavex.bikevitoria.R.attr.errorIconDrawable, br.com.renvavex.bikevitoria.R.attr.errorIconTint,
                br.com.renvavex.bikevitoria.R.attr.errorIconTintMode, br.com.renvavex.bikevitoria.R.attr.errorTextAppearance,
                br.com.renvavex.bikevitoria.R.attr.errorTextColor, br.com.renvavex.bikevitoria.R.attr.expandedHintEnabled,
                br.com.renvavex.bikevitoria.R.attr.helperText, br.com.renvavex.bikevitoria.R.attr.helperTextEnabled,
                br.com.renvavex.bikevitoria.R.attr.helperTextTextAppearance, br.com.renvavex.bikevitoria.R.attr.helperTextTextColor,
                br.com.renvavex.bikevitoria.R.attr.hintAnimationEnabled, br.com.renvavex.bikevitoria.R.attr.hintEnabled,
                br.com.renvavex.bikevitoria.R.attr.hintTextAppearance, br.com.renvavex.bikevitoria.R.attr.hintTextColor,
                br.com.renvavex.bikevitoria.R.attr.passwordToggleContentDescription, br.com.renvavex.bikevitoria.R.attr.passwordToggleDrawable,
                br.com.renvavex.bikevitoria.R.attr.passwordToggleEnabled, br.com.renvavex.bikevitoria.R.attr.passwordToggleTint,
                br.com.renvavex.bikevitoria.R.attr.passwordToggleTintMode, br.com.renvavex.bikevitoria.R.attr.placeholderText,
                br.com.renvavex.bikevitoria.R.attr.placeholderTextAppearance, br.com.renvavex.bikevitoria.R.attr.placeholderTextColor,
                br.com.renvavex.bikevitoria.R.attr.prefixText, br.com.renvavex.bikevitoria.R.attr.prefixTextAppearance,
                br.com.renvavex.bikevitoria.R.attr.prefixTextColor, br.com.renvavex.bikevitoria.R.attr.shapeAppearance,
                br.com.renvavex.bikevitoria.R.attr.shapeAppearanceOverlay, br.com.renvavex.bikevitoria.R.attr.startIconCheckable,
                br.com.renvavex.bikevitoria.R.attr.startIconContentDescription, br.com.renvavex.bikevitoria.R.attr.startIconDrawable,
                br.com.renvavex.bikevitoria.R.attr.startIconTint, br.com.renvavex.bikevitoria.R.attr.startIconTintMode,
                br.com.renvavex.bikevitoria.R.attr.suffixText, br.com.renvavex.bikevitoria.R.attr.suffixTextAppearance,
                br.com.renvavex.bikevitoria.R.attr.suffixTextColor
        };
        // android.R.attr.textAppearance is at index 0, then two app-defined enforce flags.
        materialTextAppearanceAttrs = new int[]{
                android.R.attr.textAppearance, br.com.renvavex.bikevitoria.R.attr.enforceMaterialTheme,
                br.com.renvavex.bikevitoria.R.attr.enforceTextAppearance
        };

        // Created after all the arrays above it are assigned but before mapViewAttrs, which is
        // still null at this point.
        defaultInstance = new AppHelper();

        // Assigned after defaultInstance is built. This does not matter for the constructor, which
        // reads no static fields.
        mapViewAttrs = new int[]{
                br.com.renvavex.bikevitoria.R.attr.ambientEnabled,
                br.com.renvavex.bikevitoria.R.attr.backgroundColor, br.com.renvavex.bikevitoria.R.attr.cameraBearing,
                br.com.renvavex.bikevitoria.R.attr.cameraMaxZoomPreference, br.com.renvavex.bikevitoria.R.attr.cameraMinZoomPreference,
                br.com.renvavex.bikevitoria.R.attr.cameraTargetLat, br.com.renvavex.bikevitoria.R.attr.cameraTargetLng, br.com.renvavex.bikevitoria.R.attr.cameraTilt,
                br.com.renvavex.bikevitoria.R.attr.cameraZoom, br.com.renvavex.bikevitoria.R.attr.latLngBoundsNorthEastLatitude,
                br.com.renvavex.bikevitoria.R.attr.latLngBoundsNorthEastLongitude, br.com.renvavex.bikevitoria.R.attr.latLngBoundsSouthWestLatitude,
                br.com.renvavex.bikevitoria.R.attr.latLngBoundsSouthWestLongitude, br.com.renvavex.bikevitoria.R.attr.liteMode,
                br.com.renvavex.bikevitoria.R.attr.mapId, br.com.renvavex.bikevitoria.R.attr.mapType, br.com.renvavex.bikevitoria.R.attr.uiCompass,
                br.com.renvavex.bikevitoria.R.attr.uiMapToolbar, br.com.renvavex.bikevitoria.R.attr.uiRotateGestures, br.com.renvavex.bikevitoria.R.attr.uiScrollGestures,
                br.com.renvavex.bikevitoria.R.attr.uiScrollGesturesDuringRotateOrZoom, br.com.renvavex.bikevitoria.R.attr.uiTiltGestures,
                br.com.renvavex.bikevitoria.R.attr.uiZoomControls, br.com.renvavex.bikevitoria.R.attr.uiZoomGestures,
                br.com.renvavex.bikevitoria.R.attr.useViewLifecycle, br.com.renvavex.bikevitoria.R.attr.zOrderOnTop
        };
    }

    /**
     * Does nothing, because the class has no fields to set.
     */
    public AppHelper() {
    }

    /**
     * Ignores obj entirely and delegates to the no-argument constructor, so passing null or any
     * object gives the same result.
     */
    public AppHelper(Object obj) {
        this();
    }

    /**
     * Stores the new elevation on the card's background drawable, together with the card's current
     * compat-padding flag and its prevent-corner-overlap flag. Those three values are always stored as
     * a set, so the drawable never mixes a new elevation with a stale flag. cardDelegate must be a
     * CardDelegate whose card background is a CardBackgroundDrawable; otherwise the cast throws
     * ClassCastException.
     */
    public void setCardElevation(CardDelegate cardDelegate, float elevation) {
        // Fetched first so that a card whose background is not a CardBackgroundDrawable fails
        // before any field is touched.
        CardBackgroundDrawable background = getCardBackground(cardDelegate);
        CardDelegate delegate = cardDelegate;
        // Both flags are read from the delegate, not from the drawable, so the delegate is the
        // source of truth and the drawable is brought into line with it.
        boolean useCompatPadding = delegate.getUseCompatPadding();
        boolean insetForRadius = delegate.getPreventCornerOverlap();
        // Bounds are recomputed and a redraw is requested only when at least one of the three
        // values differs. For example, calling again with the same elevation and unchanged flags
        // skips both steps. A float comparison with != treats NaN as always different, so a NaN
        // elevation triggers the update on every call.
        if (elevation != background.elevation || background.useCompatPadding != useCompatPadding || background.insetForRadius != insetForRadius) {
            background.elevation = elevation;
            background.useCompatPadding = useCompatPadding;
            background.insetForRadius = insetForRadius;
            // Recalculates the drawable's bounds only after all three fields hold their new
            // values, so the calculation never sees a half-updated set.
            background.updateBounds(null);
            // Requests a redraw once the bounds are up to date.
            background.invalidateSelf();
        }
        // Runs even when nothing changed above, so the delegate's padding is resynced with the
        // drawable on every call. Because it comes after the field writes, updatePadding reads the
        // new elevation back from the drawable.
        updatePadding(cardDelegate);
    }

    /**
     * Sets the card's shadow padding from the elevation and radius stored on its
     * CardBackgroundDrawable. It reads the compat-padding and corner-overlap flags from the
     * delegate at the time of the call.
     */
    public void updatePadding(CardDelegate cardDelegate) {
        CardDelegate delegate = cardDelegate;
        // With compat padding off, the shadow gets no reserved space, and the drawable's elevation
        // and radius are not read at all.
        if (!delegate.getUseCompatPadding()) {
            delegate.setShadowPadding(0, 0, 0, 0);
            return;
        }
        // Both values come from the drawable, so the result reflects the last elevation stored by
        // setCardElevation, not a value passed in here.
        float cardElevation = getCardElevation(cardDelegate);
        float cardRadius = getCardRadius(cardDelegate);
        // Math.ceil rounds up to whole pixels so the padding is never smaller than the computed
        // shadow extent. For example, 4.2 becomes 5, and an exact 4.0 stays 4.
        int horizontalPadding = (int) Math.ceil(ShadowPadding.horizontal(cardElevation, cardRadius, delegate.getPreventCornerOverlap()));
        int verticalPadding = (int) Math.ceil(ShadowPadding.vertical(cardElevation, cardRadius, delegate.getPreventCornerOverlap()));
        // Sets left and right to the horizontal value and top and bottom to the vertical value, so
        // the padding is symmetric on each axis.
        delegate.setShadowPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    /**
     * Returns a pool of exactly n threads from threadFactory. Tasks beyond n wait in an unbounded
     * queue, so the maximum size is never reached. n must be at least 1; with n of 0 or less, the
     * ThreadPoolExecutor constructor throws IllegalArgumentException.
     */
    public ExecutorService newExecutorService(int n, ThreadFactory threadFactory) {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(n, n, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        // Lets even core threads stop after 60 idle seconds, so an idle pool holds no threads. New
        // threads start on the next submission.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // Wraps the pool so callers cannot cast it back to ThreadPoolExecutor and change its size
        // or timeout.
        return Executors.unconfigurableExecutorService(threadPoolExecutor);
    }

    /**
     * Fails with ClassCastException if cardView's card background is not a
     * CardBackgroundDrawable.
     */
    public CardBackgroundDrawable getCardBackground(CardDelegate cardView) { return ((CardBackgroundDrawable) cardView.getCardBackground());
    }

    /**
     * Reads the elevation field directly from the drawable, so it throws ClassCastException under
     * the same condition as getCardBackground.
     */
    public float getCardElevation(CardDelegate cardDelegate) { return getCardBackground(cardDelegate).elevation; }

    /**
     * Reads the radius field from the drawable. Nothing in this class writes radius;
     * setCardElevation changes only elevation and the two flags.
     */
    public float getCardRadius(CardDelegate cardDelegate) { return getCardBackground(cardDelegate).radius; }

    /**
     * Returns whatever the current entry of ValueSource.source yields at call time, so successive
     * calls may return different values.
     */
    @Override
    public Object get() {
        Setting setting = Settings.setting;
        return ValueSource.source.current().value();
    }

    /**
     * Only logs the exception at error level with a fixed tag and message. It neither rethrows nor
     * retries, so the failure stops here.
     */
    @Override
    public void onFailure(Exception exc) {
        android.util.Log.e("MobileVisionBase", "Error preloading model resource", exc);
    }

    /**
     * Copies saved map state from source to target. The three parcelables live in the nested
     * "map_state" bundle, while the position string and the low-bit ambient flag are top-level
     * keys.
     */
    public static void copyMapState(Bundle source, Bundle target) {
        // If either bundle is null the method does nothing, so a missing source never clears data
        // already in target.
        if (source != null && target != null) {
            // A key absent from source's nested bundle yields null and is skipped, which leaves
            // any existing value for that key in target unchanged.
            Parcelable mapOptions = getMapStateParcelable(source, "MapOptions");
            if (mapOptions != null) {
                // Goes through putMapStateParcelable so the entry lands in target's nested
                // "map_state" bundle, which is created if missing.
                putMapStateParcelable(target, "MapOptions", mapOptions);
            }
            Parcelable panoramaOptions = getMapStateParcelable(source, "StreetViewPanoramaOptions");
            if (panoramaOptions != null) {
                putMapStateParcelable(target, "StreetViewPanoramaOptions", panoramaOptions);
            }
            Parcelable camera = getMapStateParcelable(source, "camera");
            if (camera != null) {
                putMapStateParcelable(target, "camera", camera);
            }
            // Tested with containsKey, so a key present with a null value is still copied, as
            // null, instead of being skipped.
            if (source.containsKey("position")) {
                target.putString("position", source.getString("position"));
            }
            // The flag is copied only when present. Since containsKey is true, the false default
            // of getBoolean applies only if the stored value is not a boolean.
            if (source.containsKey("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT")) {
                target.putBoolean("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT",
                        source.getBoolean("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT", false));
            }
        }
    }

    /**
     * Reads key from the nested "map_state" bundle inside bundle. Returns null when that nested
     * bundle is absent or the key is not in it. bundle must be non-null.
     */
    public static Parcelable getMapStateParcelable(Bundle bundle, String key) {
        ClassLoader classLoader = AppHelper.class.getClassLoader();
        // If this class's loader is null, this throws NullPointerException with the message "null
        // reference" before either bundle is touched.
        Objects.requireNonNull(classLoader, "null reference");
        // Setting the loader on the outer bundle before getBundle lets the nested bundle be
        // unparcelled with this class's loader.
        bundle.setClassLoader(classLoader);
        Bundle mapState = bundle.getBundle("map_state");
        if (mapState == null) {
            return null;
        }
        // The nested bundle needs its own loader so that getParcelable can rebuild Parcelable
        // classes that the default loader might not find.
        mapState.setClassLoader(classLoader);
        return mapState.getParcelable(key);
    }

    /**
     * Stores value under key in bundle's nested "map_state" bundle and keeps any other entries
     * already there. bundle must be non-null.
     */
    public static void putMapStateParcelable(Bundle bundle, String key, Parcelable value) {
        ClassLoader classLoader = AppHelper.class.getClassLoader();
        Objects.requireNonNull(classLoader, "null reference");
        bundle.setClassLoader(classLoader);
        Bundle mapState = bundle.getBundle("map_state");
        if (mapState == null) {
            // A fresh nested bundle is created only when none exists, so earlier entries such as
            // "camera" survive a later put of "MapOptions".
            mapState = new Bundle();
        }
        mapState.setClassLoader(classLoader);
        mapState.putParcelable(key, value);
        // Writes the nested bundle back under "map_state". This is needed when it was newly
        // created; when it already existed, the same object is stored again.
        bundle.putBundle("map_state", mapState);
    }

    /**
     * Each flavor check passes the fixed string "bikelakeside" as the first argument and a literal
     * as the second. Both are constants, so the checks differ only by that second literal, and
     * none reads any runtime state.
     */
    public static final boolean isStonefield() { return (Checks.areEqual("bikelakeside", "stonefield")); }

    /**
     * Same pattern as isStonefield, compared against "parkhollowbrook".
     */
    public static final boolean isParkHollowbrook() {
        return (Checks.areEqual("bikelakeside", "parkhollowbrook"));
    }

    /**
     * Compares the fixed first argument with "parkseacliff".
     */
    public static final boolean isParkSeacliff() {
        return (Checks.areEqual("bikelakeside", "parkseacliff"));
    }

    /**
     * Compares the fixed first argument with "parkmapleton".
     */
    public static final boolean isParkMapleton() {
        return (Checks.areEqual("bikelakeside", "parkmapleton"));
    }

    /**
     * Compares the fixed first argument with "parkfallsend".
     */
    public static final boolean isParkFallsend() {
        return (Checks.areEqual("bikelakeside", "parkfallsend"));
    }

    /**
     * Compares the fixed first argument with "parkridgeview".
     */
    public static final boolean isParkRidgeview() {
        return (Checks.areEqual("bikelakeside", "parkridgeview"));
    }

    /**
     * Compares the fixed first argument with "pedalcity".
     */
    public static final boolean isPedalCity() {
        return (Checks.areEqual("bikelakeside", "pedalcity"));
    }

    /**
     * Compares the fixed first argument with "bikenorthvale".
     */
    public static final boolean isBikeNorthvale() {
        return (Checks.areEqual("bikelakeside", "bikenorthvale"));
    }

    /**
     * Compares the fixed first argument with "bikestonefield". This literal differs from the one
     * in isStonefield.
     */
    public static final boolean isBikeStonefield() {
        return (Checks.areEqual("bikelakeside", "bikestonefield"));
    }

    /**
     * Compares the fixed first argument with "bikeharborton". This literal differs from the one in
     * isHarborton.
     */
    public static final boolean isBikeHarborton() {
        return (Checks.areEqual("bikelakeside", "bikeharborton"));
    }

    /**
     * The only check whose two literals are identical, "bikelakeside" against "bikelakeside".
     */
    public static final boolean isBikeLakeside() {
        return (Checks.areEqual("bikelakeside", "bikelakeside"));
    }

    /**
     * Compares the fixed first argument with "oakhill".
     */
    public static final boolean isOakhill() {
        return (Checks.areEqual("bikelakeside", "oakhill"));
    }

    /**
     * Compares the fixed first argument with "sandcove".
     */
    public static final boolean isSandcove() {
        return (Checks.areEqual("bikelakeside", "sandcove"));
    }

    /**
     * Compares the fixed first argument with "dryvale".
     */
    public static final boolean isDryvale() {
        return (Checks.areEqual("bikelakeside", "dryvale"));
    }

    /**
     * Compares the fixed first argument with "greenmesa".
     */
    public static final boolean isGreenmesa() {
        return (Checks.areEqual("bikelakeside", "greenmesa"));
    }

    /**
     * Compares the fixed first argument with "pinecrest".
     */
    public static final boolean isPinecrest() {
        return (Checks.areEqual("bikelakeside", "pinecrest"));
    }

    /**
     * Compares the fixed first argument with "campusgrove".
     */
    public static final boolean isCampusGrove() {
        return (Checks.areEqual("bikelakeside", "campusgrove"));
    }

    /**
     * Compares the fixed first argument with "sunport".
     */
    public static final boolean isSunport() {
        return (Checks.areEqual("bikelakeside", "sunport"));
    }

    /**
     * Compares the fixed first argument with "campuslink".
     */
    public static final boolean isCampusLink() {
        return (Checks.areEqual("bikelakeside", "campuslink"));
    }

    /**
     * Compares the fixed first argument with "lagoonside".
     */
    public static final boolean isLagoonside() {
        return (Checks.areEqual("bikelakeside", "lagoonside"));
    }

    /**
     * Compares the fixed first argument with "easyride".
     */
    public static final boolean isEasyRide() {
        return (Checks.areEqual("bikelakeside", "easyride"));
    }

    /**
     * Compares the fixed first argument with "hollowbrook". This literal differs from the
     * "parkhollowbrook" literal in isParkHollowbrook.
     */
    public static final boolean isHollowbrook() {
        return (Checks.areEqual("bikelakeside", "hollowbrook"));
    }

    /**
     * Compares the fixed first argument with "millbrook".
     */
    public static final boolean isMillbrook() {
        return (Checks.areEqual("bikelakeside", "millbrook"));
    }

    /**
     * Compares the fixed first argument with "riverbend".
     */
    public static final boolean isRiverbend() {
        return (Checks.areEqual("bikelakeside", "riverbend"));
    }

    /**
     * Compares the fixed first argument with "baytown".
     */
    public static final boolean isBaytown() {
        return (Checks.areEqual("bikelakeside", "baytown"));
    }

    /**
     * Compares the fixed first argument with "westfork".
     */
    public static final boolean isWestfork() {
        return (Checks.areEqual("bikelakeside", "westfork"));
    }

    /**
     * Compares the fixed first argument with "harborton".
     */
    public static final boolean isHarborton() {
        return (Checks.areEqual("bikelakeside", "harborton"));
    }

    /**
     * Compares the fixed first argument with "metroville".
     */
    public static final boolean isMetroville() {
        return (Checks.areEqual("bikelakeside", "metroville"));
    }

    static {
        // Runs after mapViewAttrs is assigned, so once class initialization ends, both instances
        // and every array field are non-null.
        secondaryInstance = new AppHelper();
    }

    // The zone-map cities the map's buy option tests (app.city.FlavorHelper holds the checks).
    public static boolean isFortaleza() { return app.city.FlavorHelper.isFortaleza(); }
    /**
     * Like the check above it, this forwards on each call without caching, so the result always
     * comes from FlavorHelper.
     */
    public static boolean isCaraguatatuba() { return app.city.FlavorHelper.isCaraguatatuba(); }
    /**
     * Forwards to FlavorHelper.isCaruaru on every call.
     */
    public static boolean isCaruaru() { return app.city.FlavorHelper.isCaruaru(); }
    /**
     * Forwards to FlavorHelper.isZaeSerra on every call.
     */
    public static boolean isZaeSerra() { return app.city.FlavorHelper.isZaeSerra(); }
    /**
     * Forwards to FlavorHelper.isPetrolina on every call.
     */
    public static boolean isPetrolina() { return app.city.FlavorHelper.isPetrolina(); }
    /**
     * Forwards to FlavorHelper.isZaeAracaju on every call.
     */
    public static boolean isZaeAracaju() { return app.city.FlavorHelper.isZaeAracaju(); }
}
