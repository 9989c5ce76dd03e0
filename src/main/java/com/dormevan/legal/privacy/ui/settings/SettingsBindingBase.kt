/*
 * Holds the visual settings for the privacy settings screen as immutable constructor properties:
 * text styles, button styles, colors, shapes, spacing, paddings, a swap flag and a button-row
 * scaling mode. Each property defaults to a private value in the companion object, so a caller
 * passes only the values it wants to change. Every default is a single shared instance, so two
 * objects built with the same arguments compare equal. The hand-written equals, hashCode and
 * toString cover the same 30 properties in the same order, which gives the class value semantics
 * like a data class. A property added to the constructor therefore has to be added to all three
 * methods, or equal objects could hash differently.
 */
package com.dormevan.legal.privacy.ui.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SwitchColors
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dormevan.legal.privacy.ui.ButtonStyle
import com.dormevan.legal.privacy.ui.internal.PrivacyColors

/**
 * Styling for the privacy settings UI.
 *
 * @property privacyCopyTextStyle Text style for privacy copy text.
 * @property categoryNameTextStyle Text style for category names.
 * @property categoryDescriptionTextStyle Text style for category descriptions.
 * @property trackerNameTextStyle Text style for tracker names.
 * @property acceptAllButtonTextStyle Text style for the accept all button.
 * @property declineAllButtonTextStyle Text style for the decline all button.
 * @property linkTextStyle Text style for links.
 * @property descriptionDialogTitleTextStyle Text style for description dialog titles.
 * @property descriptionDialogBodyTextStyle Text style for description dialog body content.
 * @property descriptionDialogSubtitleTextStyle Text style for description dialog subtitles.
 * @property descriptionDialogLinkTextStyle Text style for links in description dialogs.
 * @property descriptionDialogCloseButtonTextStyle Text style for description dialog close button.
 * @property acceptAllButtonStyle Style configuration for the accept all button.
 * @property declineAllButtonStyle Style configuration for the decline all button.
 * @property descriptionDialogCloseButtonStyle Style configuration for the description dialog close button.
 * @property categorySectionBackgroundShape Shape for category section backgrounds.
 * @property swapAcceptAndDeclineButtons Whether to swap the accept and decline button positions.
 * @property switchColors Optional colors for switch components.
 * @property descriptionDialogBackgroundColor Background color of description dialogs.
 * @property trackerInfoIconTint Tint color for tracker info icons.
 * @property categorySectionExpandIconTint Tint color for category section expand/collapse icons.
 * @property categorySectionBackgroundColor Background color for category sections.
 * @property categorySectionDividerColor Color for category section dividers.
 * @property loadingIndicatorColor Color for loading indicators.
 * @property categorySectionSpacing Spacing between category sections.
 * @property categorySectionHorizontalPadding Horizontal padding for category sections.
 * @property categorySectionContentPadding Content padding for category sections.
 * @property buttonRowScalingMode Scaling mode for button rows.
 * @property buttonRowHorizontalPadding Horizontal padding for button rows.
 * @property scrollablePadding Padding for scrollable content.
 */
public class SettingsBindingBase(
    public val privacyCopyTextStyle: TextStyle = DefaultPrivacyCopyTextStyle,

    public val categoryNameTextStyle: TextStyle = DefaultCategoryNameTextStyle,

    public val categoryDescriptionTextStyle: TextStyle = DefaultCategoryDescriptionTextStyle,

    public val trackerNameTextStyle: TextStyle = DefaultTrackerNameTextStyle,

    public val acceptAllButtonTextStyle: TextStyle = DefaultAcceptAllButtonTextStyle,

    public val declineAllButtonTextStyle: TextStyle = DefaultDeclineAllButtonTextStyle,

    public val linkTextStyle: TextStyle = DefaultLinkTextStyle,

    public val descriptionDialogTitleTextStyle: TextStyle = DefaultDescriptionDialogTitleTextStyle,

    public val descriptionDialogBodyTextStyle: TextStyle = DefaultDescriptionDialogBodyTextStyle,

    public val descriptionDialogSubtitleTextStyle: TextStyle = DefaultDescriptionDialogSubtitleTextStyle,

    public val descriptionDialogLinkTextStyle: TextStyle = DefaultDescriptionDialogLinkTextStyle,

    public val descriptionDialogCloseButtonTextStyle: TextStyle = DefaultDescriptionDialogCloseButtonTextStyle,

    public val acceptAllButtonStyle: ButtonStyle = DefaultAcceptAllButtonStyle,

    public val declineAllButtonStyle: ButtonStyle = DefaultDeclineAllButtonStyle,

    public val descriptionDialogCloseButtonStyle: ButtonStyle = DefaultDescriptionDialogCloseButtonStyle,

    public val categorySectionBackgroundShape: Shape = DefaultCategorySectionBackgroundShape,

    public val swapAcceptAndDeclineButtons: Boolean = false,

    public val switchColors: SwitchColors? = null,

    public val descriptionDialogBackgroundColor: Color = DefaultDescriptionDialogBackgroundColor,

    public val trackerInfoIconTint: Color = DefaultTrackerInfoIconTint,

    public val categorySectionExpandIconTint: Color = DefaultCategorySectionExpandIconTint,

    public val categorySectionBackgroundColor: Color = DefaultCategorySectionBackgroundColor,

    public val categorySectionDividerColor: Color = DefaultCategorySectionDividerColor,
    public val loadingIndicatorColor: Color = DefaultLoadingIndicatorColor,

    public val categorySectionSpacing: Dp = DefaultCategorySectionSpacing,

    public val categorySectionHorizontalPadding: Dp = DefaultCategorySectionHorizontalPadding,

    public val categorySectionContentPadding: PaddingValues = DefaultCategorySectionContentPadding,

    public val buttonRowScalingMode: ScalingMode = DefaultButtonRowScalingMode,

    public val buttonRowHorizontalPadding: Dp = DefaultButtonRowHorizontalPadding,

    public val scrollablePadding: PaddingValues = DefaultScrollablePadding,
) {
    // The companion is public but every member is private. The defaults can only be reached
    // through the constructor's default arguments and cannot be read directly by callers. They are
    // created once, when the companion is first initialized.
    public companion object {
        /**
         * copy(alpha = 0.8f) keeps the RGB of colorPrimaryContainer and sets its opacity to 80%.
         * The same tinted color is used for tracker names and for the dialog body and subtitle
         * text.
         */
        private val DefaultPrivacyCopyTextStyle =
            TextStyle(
                color = PrivacyColors.colorPrimaryContainer.copy(alpha = 0.8f),
                fontSize = 15.sp,
            )

        /**
         * The bold 16.sp category name has a 23.sp line height. That leaves 7.sp of vertical room
         * per line beyond the font size at a font scale of 1.
         */
        private val DefaultCategoryNameTextStyle =
            TextStyle(
                color = PrivacyColors.colorPrimaryDark,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.19.sp,
                lineHeight = 23.sp,
            )

        /**
         * The category description is smaller than the name (13.sp against 16.sp) but has wider
         * letter spacing (0.5.sp against 0.19.sp).
         */
        private val DefaultCategoryDescriptionTextStyle =
            TextStyle(
                color = PrivacyColors.colorOnSurfaceVariant,
                fontSize = 13.sp,
                letterSpacing = 0.5.sp,
                lineHeight = 20.sp,
            )

        /**
         * The 19.2.sp line height is 1.2 times the 16.sp font size.
         */
        private val DefaultTrackerNameTextStyle =
            TextStyle(
                color = PrivacyColors.colorPrimaryContainer.copy(alpha = 0.8f),
                fontSize = 16.sp,
                letterSpacing = 0.2.sp,
                lineHeight = 19.2.sp,
            )

        /**
         * This style sets no color, so its color stays Color.Unspecified. The visible color must
         * come from whatever draws the label, not from this style.
         */
        private val DefaultAcceptAllButtonTextStyle =
            TextStyle(
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.19.sp,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp,
            )

        /**
         * This matches the accept-all label except for its weight, SemiBold instead of Bold. With
         * equal size and spacing, the two buttons stay the same height.
         */
        private val DefaultDeclineAllButtonTextStyle =
            TextStyle(
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.19.sp,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp,
            )

        /**
         * Only color and weight are set. Font size, letter spacing and line height stay
         * unspecified.
         */
        private val DefaultLinkTextStyle =
            TextStyle(
                color = PrivacyColors.colorPrimaryBlue,
                fontWeight = FontWeight.Normal,
            )

        /**
         * Black is the heaviest FontWeight. At 20.sp, the dialog title is the largest default text
         * in this class.
         */
        private val DefaultDescriptionDialogTitleTextStyle =
            TextStyle(
                color = PrivacyColors.colorPrimaryDark,
                fontSize = 20.sp,
                fontWeight = FontWeight.Black,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp,
            )

        /**
         * The body, subtitle and link styles below share size 15.sp, spacing 0.2.sp, center
         * alignment and a 23.sp line height. Mixed on one line, they keep the same metrics and
         * differ only in color and weight.
         */
        private val DefaultDescriptionDialogBodyTextStyle =
            TextStyle(
                color = PrivacyColors.colorPrimaryContainer.copy(alpha = 0.8f),
                fontSize = 15.sp,
                letterSpacing = 0.2.sp,
                textAlign = TextAlign.Center,
                lineHeight = 23.sp,
            )

        /**
         * The subtitle differs from the body only by its Bold weight.
         */
        private val DefaultDescriptionDialogSubtitleTextStyle =
            TextStyle(
                color = PrivacyColors.colorPrimaryContainer.copy(alpha = 0.8f),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.2.sp,
                textAlign = TextAlign.Center,
                lineHeight = 23.sp,
            )

        /**
         * The dialog link uses colorPrimaryDark and Bold. The screen-wide link style uses
         * colorPrimaryBlue and Normal.
         */
        private val DefaultDescriptionDialogLinkTextStyle =
            TextStyle(
                color = PrivacyColors.colorPrimaryDark,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.2.sp,
                textAlign = TextAlign.Center,
                lineHeight = 23.sp,
            )

        /**
         * No color is set, so the close label's color stays unspecified, like the accept and
         * decline labels.
         */
        private val DefaultDescriptionDialogCloseButtonTextStyle =
            TextStyle(
                fontSize = 15.sp,
                letterSpacing = 0.2.sp,
                textAlign = TextAlign.Center,
                lineHeight = 23.sp,
            )

        /**
         * The accept button is drawn as an outline: a transparent container with a 1.dp border in
         * the same green as its content. The padding puts 14.dp on each side of the label and 7.dp
         * above and below it. With the 20.sp line height at font scale 1, the label area is 34.dp
         * tall.
         */
        private val DefaultAcceptAllButtonStyle =
            ButtonStyle(
                containerColor = Color.Transparent,
                contentColor = PrivacyColors.colorPrimaryGreen,
                border = BorderStroke(1.dp, PrivacyColors.colorPrimaryGreen),
                shape = RoundedCornerShape(9.dp),
                contentPadding = PaddingValues(horizontal = 14.dp, vertical = 7.dp),
            )

        /**
         * This mirrors the accept style in shape, border width and padding. Only the color
         * differs, colorOnSurfaceVariant instead of green, so the two buttons are the same size.
         */
        private val DefaultDeclineAllButtonStyle =
            ButtonStyle(
                containerColor = Color.Transparent,
                contentColor = PrivacyColors.colorOnSurfaceVariant,
                border = BorderStroke(1.dp, PrivacyColors.colorOnSurfaceVariant),
                shape = RoundedCornerShape(9.dp),
                contentPadding = PaddingValues(horizontal = 14.dp, vertical = 7.dp),
            )

        /**
         * No border or contentPadding is passed, so those keep ButtonStyle's own defaults.
         * RectangleShape gives square corners, unlike the 9.dp rounding of the other two buttons.
         */
        private val DefaultDescriptionDialogCloseButtonStyle =
            ButtonStyle(
                containerColor = Color.Transparent,
                contentColor = PrivacyColors.colorPrimaryGreen,
                shape = RectangleShape,
            )

        /**
         * A 25.dp radius is applied to all four corners of each category section background.
         */
        private val DefaultCategorySectionBackgroundShape =
            RoundedCornerShape(25.dp)

        /**
         * The dialog background is the only default here that is an absolute color rather than a
         * PrivacyColors value or Transparent.
         */
        private val DefaultDescriptionDialogBackgroundColor = Color.White
        private val DefaultLoadingIndicatorColor = PrivacyColors.colorPrimaryBlue
        private val DefaultTrackerInfoIconTint = PrivacyColors.colorOnSurfaceVariant
        private val DefaultCategorySectionExpandIconTint = PrivacyColors.colorTertiary
        /**
         * Because the default section background is transparent, the 25.dp rounded shape is not
         * visible unless a caller also passes a background color.
         */
        private val DefaultCategorySectionBackgroundColor = Color.Transparent
        private val DefaultCategorySectionDividerColor = PrivacyColors.colorOnSurface

        /**
         * With zero spacing and zero horizontal padding, sections sit edge to edge by default.
         */
        private val DefaultCategorySectionSpacing = 0.dp

        private val DefaultCategorySectionHorizontalPadding = 0.dp

        /**
         * PaddingValues with a single value applies 20.dp to all four sides of each section's
         * content.
         */
        private val DefaultCategorySectionContentPadding = PaddingValues(20.dp)

        /**
         * FixedScaling is the default. A caller must opt in to FitScaling explicitly.
         */
        private val DefaultButtonRowScalingMode: ScalingMode = ScalingMode.FixedScaling

        private val DefaultButtonRowHorizontalPadding = 16.dp

        /**
         * The default adds no padding around the scrollable content.
         */
        private val DefaultScrollablePadding = PaddingValues(0.dp)
    }

    // The interface is sealed and has exactly two object members, so a when over ScalingMode is
    // exhaustive with two branches. Each member is a singleton, so equality is identity.
    public sealed interface ScalingMode {
        /**
         * FitScaling is the non-default button-row mode, chosen only when a caller passes it.
         */
        object FitScaling : ScalingMode

        object FixedScaling : ScalingMode
    }

    // Comparison proceeds field by field and returns false at the first mismatch. Cheap checks
    // come first only by position, since the order follows the constructor.
    override fun equals(other: Any?): Boolean {
        // If the two references are the same object, the 30 field comparisons are skipped.
        if (this === other) return true
        // The class is not open and cannot be subclassed, so this check accepts only
        // SettingsBindingBase instances. Null fails it and returns false.
        if (other !is SettingsBindingBase) return false

        // TextStyle equality compares the style's values, so a copied style with identical
        // settings matches here.
        if (privacyCopyTextStyle != other.privacyCopyTextStyle) return false
        if (categoryNameTextStyle != other.categoryNameTextStyle) return false
        if (categoryDescriptionTextStyle != other.categoryDescriptionTextStyle) return false
        if (trackerNameTextStyle != other.trackerNameTextStyle) return false
        if (acceptAllButtonTextStyle != other.acceptAllButtonTextStyle) return false
        if (declineAllButtonTextStyle != other.declineAllButtonTextStyle) return false
        if (linkTextStyle != other.linkTextStyle) return false
        if (descriptionDialogTitleTextStyle != other.descriptionDialogTitleTextStyle) return false
        if (descriptionDialogBodyTextStyle != other.descriptionDialogBodyTextStyle) return false
        if (descriptionDialogSubtitleTextStyle != other.descriptionDialogSubtitleTextStyle) return false
        if (descriptionDialogLinkTextStyle != other.descriptionDialogLinkTextStyle) return false
        if (descriptionDialogCloseButtonTextStyle != other.descriptionDialogCloseButtonTextStyle) return false
        if (acceptAllButtonStyle != other.acceptAllButtonStyle) return false
        if (declineAllButtonStyle != other.declineAllButtonStyle) return false
        if (descriptionDialogCloseButtonStyle != other.descriptionDialogCloseButtonStyle) return false
        if (categorySectionBackgroundShape != other.categorySectionBackgroundShape) return false
        if (swapAcceptAndDeclineButtons != other.swapAcceptAndDeclineButtons) return false
        // switchColors may be null on either side. The != operator treats two nulls as equal and
        // null against a value as unequal.
        if (switchColors != other.switchColors) return false
        // Color and Dp are value classes, so equals compares the wrapped color or dp value rather
        // than object identity.
        if (!descriptionDialogBackgroundColor.equals(other.descriptionDialogBackgroundColor)) return false
        if (!trackerInfoIconTint.equals(other.trackerInfoIconTint)) return false
        if (!categorySectionExpandIconTint.equals(other.categorySectionExpandIconTint)) return false
        if (!categorySectionBackgroundColor.equals(other.categorySectionBackgroundColor)) return false
        if (!categorySectionDividerColor.equals(other.categorySectionDividerColor)) return false
        if (!loadingIndicatorColor.equals(other.loadingIndicatorColor)) return false
        if (!categorySectionSpacing.equals(other.categorySectionSpacing)) return false
        if (!categorySectionHorizontalPadding.equals(other.categorySectionHorizontalPadding)) return false
        if (categorySectionContentPadding != other.categorySectionContentPadding) return false
        // ScalingMode members are singletons, so this is an identity comparison between FitScaling
        // and FixedScaling.
        if (buttonRowScalingMode != other.buttonRowScalingMode) return false
        if (!buttonRowHorizontalPadding.equals(other.buttonRowHorizontalPadding)) return false
        if (scrollablePadding != other.scrollablePadding) return false

        return true
    }

    // The hash combines the same 30 properties that equals compares, so objects that are equal
    // produce equal hashes. Int arithmetic wraps on overflow without error, which is expected for
    // this multiply-and-add scheme.
    override fun hashCode(): Int {
        // The first field seeds the result. Each later line multiplies by 31 before adding, so the
        // order of fields changes the hash. For example, hash values 1 then 2 give 33, while 2
        // then 1 give 63.
        var result = privacyCopyTextStyle.hashCode()
        result = 31 * result + categoryNameTextStyle.hashCode()
        result = 31 * result + categoryDescriptionTextStyle.hashCode()
        result = 31 * result + trackerNameTextStyle.hashCode()
        result = 31 * result + acceptAllButtonTextStyle.hashCode()
        result = 31 * result + declineAllButtonTextStyle.hashCode()
        result = 31 * result + linkTextStyle.hashCode()
        result = 31 * result + descriptionDialogTitleTextStyle.hashCode()
        result = 31 * result + descriptionDialogBodyTextStyle.hashCode()
        result = 31 * result + descriptionDialogSubtitleTextStyle.hashCode()
        result = 31 * result + descriptionDialogLinkTextStyle.hashCode()
        result = 31 * result + descriptionDialogCloseButtonTextStyle.hashCode()
        result = 31 * result + acceptAllButtonStyle.hashCode()
        result = 31 * result + declineAllButtonStyle.hashCode()
        result = 31 * result + descriptionDialogCloseButtonStyle.hashCode()
        result = 31 * result + categorySectionBackgroundShape.hashCode()
        result = 31 * result + swapAcceptAndDeclineButtons.hashCode()
        // A null switchColors contributes 0, which matches equals treating two nulls as equal.
        result = 31 * result + (switchColors?.hashCode() ?: 0)
        result = 31 * result + descriptionDialogBackgroundColor.hashCode()
        result = 31 * result + trackerInfoIconTint.hashCode()
        result = 31 * result + categorySectionExpandIconTint.hashCode()
        result = 31 * result + categorySectionBackgroundColor.hashCode()
        result = 31 * result + categorySectionDividerColor.hashCode()
        result = 31 * result + loadingIndicatorColor.hashCode()
        result = 31 * result + categorySectionSpacing.hashCode()
        result = 31 * result + categorySectionHorizontalPadding.hashCode()
        result = 31 * result + categorySectionContentPadding.hashCode()
        // Both ScalingMode members are objects without a hashCode override, so they use identity
        // hashes. The hash of a whole SettingsBindingBase can therefore differ between process
        // runs and should not be persisted.
        result = 31 * result + buttonRowScalingMode.hashCode()
        result = 31 * result + buttonRowHorizontalPadding.hashCode()
        result = 31 * result + scrollablePadding.hashCode()

        // The result can be negative once the repeated multiplication overflows.
        return result
    }

    // The output lists all 30 properties in constructor order as name=value pairs separated by
    // commas, with nested values rendered by their own toString.
    override fun toString(): String =
        buildString {
            // The label written is PrivacySettingsStyle rather than the class name, so log output
            // shows that name.
            append("PrivacySettingsStyle(")
            append("privacyCopyTextStyle=$privacyCopyTextStyle, ")
            append("categoryNameTextStyle=$categoryNameTextStyle, ")
            append("categoryDescriptionTextStyle=$categoryDescriptionTextStyle, ")
            append("trackerNameTextStyle=$trackerNameTextStyle, ")
            append("acceptAllButtonTextStyle=$acceptAllButtonTextStyle, ")
            append("declineAllButtonTextStyle=$declineAllButtonTextStyle, ")
            append("linkTextStyle=$linkTextStyle, ")
            append("descriptionDialogTitleTextStyle=$descriptionDialogTitleTextStyle, ")
            append("descriptionDialogBodyTextStyle=$descriptionDialogBodyTextStyle, ")
            append("descriptionDialogSubtitleTextStyle=$descriptionDialogSubtitleTextStyle, ")
            append("descriptionDialogLinkTextStyle=$descriptionDialogLinkTextStyle, ")
            append("descriptionDialogCloseButtonTextStyle=$descriptionDialogCloseButtonTextStyle, ")
            append("acceptAllButtonStyle=$acceptAllButtonStyle, ")
            append("declineAllButtonStyle=$declineAllButtonStyle, ")
            append("descriptionDialogCloseButtonStyle=$descriptionDialogCloseButtonStyle, ")
            append("categorySectionBackgroundShape=$categorySectionBackgroundShape, ")
            append("swapAcceptAndDeclineButtons=$swapAcceptAndDeclineButtons, ")
            append("switchColors=$switchColors, ")
            append("descriptionDialogBackgroundColor=$descriptionDialogBackgroundColor, ")
            append("trackerInfoIconTint=$trackerInfoIconTint, ")
            append("categorySectionExpandIconTint=$categorySectionExpandIconTint, ")
            append("categorySectionBackgroundColor=$categorySectionBackgroundColor, ")
            append("categorySectionDividerColor=$categorySectionDividerColor, ")
            append("loadingIndicatorColor=$loadingIndicatorColor, ")
            append("categorySectionSpacing=$categorySectionSpacing, ")
            append("categorySectionHorizontalPadding=$categorySectionHorizontalPadding, ")
            append("categorySectionContentPadding=$categorySectionContentPadding, ")
            append("buttonRowScalingMode=$buttonRowScalingMode, ")
            append("buttonRowHorizontalPadding=$buttonRowHorizontalPadding, ")
            // The last pair has no trailing separator, so the closing parenthesis follows the
            // value directly.
            append("scrollablePadding=$scrollablePadding")
            append(")")
        }
}
