/*
 * Catalogue of wallpaper filters indexed by a filter id from 0 to 25. filterDrawables and
 * filterNames list each id's thumbnail and name in the same order. createFilter turns an id into a
 * FilterHolder: ids 1 to 4 select an overlay drawable, ids 5 to 25 build a filter over the given
 * PixelBuffer, and id 0 or any other id yields an empty holder. getFilterStrength returns a
 * strength for an id, which is 0.6 unless the id is 0, 1, 3 or 4.
 */
package com.cysanix.launcher.theme.crop;

import com.lanvitec.render.PixelBuffer;
import com.lanvitec.render.filters.AmatorkaFilter;
import com.lanvitec.render.filters.BrightnessFilter;
import com.lanvitec.render.filters.BulgeDistortionFilter;
import com.lanvitec.render.filters.CartoonFilter;
import com.lanvitec.render.filters.ColorInvertFilter;
import com.lanvitec.render.filters.ContrastFilter;
import com.lanvitec.render.filters.DawnFilter;
import com.lanvitec.render.filters.EspressoFilter;
import com.lanvitec.render.filters.GaussianBlurFilter;
import com.lanvitec.render.filters.LuminanceFilter;
import com.lanvitec.render.filters.MilkyFilter;
import com.lanvitec.render.filters.OvidFilter;
import com.lanvitec.render.filters.PinchDistortionFilter;
import com.lanvitec.render.filters.PixellateFilter;
import com.lanvitec.render.filters.PolkaDotFilter;
import com.imagefilter.core.filters.SepiaFilter;
import com.lanvitec.render.filters.SketchbookFilter;
import com.lanvitec.render.filters.SwirlFilter;
import com.lanvitec.render.filters.ThresholdEdgeDetectionFilter;
import com.lanvitec.render.filters.ToonFilter;
import com.lanvitec.render.filters.VignetteFilter;
import com.cysanix.launcher.theme.R;

public class FilterPresets {
	/**
	 * Thumbnail for each filter id; position i corresponds to filterNames[i] and to case i of
	 * createFilter, so all three have to stay in the same order.
	 */
	public static final int[] filterDrawables = new int[] {
			R.drawable.filter_normal,
			R.drawable.filter_default_reflected,
			R.drawable.filter_default_radial,
			R.drawable.filter_default_black,
			R.drawable.filter_default_white,
			R.drawable.filter_amatorka,
			R.drawable.filter_milky,
			R.drawable.filter_contrast,
			R.drawable.filter_brightness,
			R.drawable.filter_dawn,
			R.drawable.filter_toon,
			R.drawable.filter_skechbook,
			R.drawable.filter_smoothtoon,
			R.drawable.filter_thresholdedgedetection,
			R.drawable.filter_vignette,
			R.drawable.filter_grayscale,
			R.drawable.filter_sepia,
			R.drawable.filter_ovid,
			R.drawable.filter_espresso,
			R.drawable.filter_colorinvert,
			R.drawable.filter_bulgedistortion,
			R.drawable.filter_pinchdistortion,
			R.drawable.filter_gaussianblur,
			R.drawable.filter_polkadot,
			R.drawable.filter_swirl,
			R.drawable.filter_pixellate };

	/**
	 * Filter names in id order, parallel to filterDrawables; both arrays hold 26 entries.
	 */
	public static final String[] filterNames = new String[] {
			"normal",
			"default_reflected",
			"default_radial",
			"default_black",
			"default_white",
			"amatorka",
			"milky",
			"contrast",
			"brightness",
			"dawn",
			"toon",
			"skechbook",
			"smoothtoon",
			"thresholdedgedetection",
			"vignette",
			"grayscale",
			"sepia",
			"ovid",
			"espresso",
			"colorinvert",
			"bulgedistortion",
			"pinchdistortion",
			"gaussianblur",
			"polkadot",
			"swirl",
			"pixellate" };

	/**
	 * Ids 0, 1, 3 and 4 get 0.2, 0.4, 0.8 and 1.0. Id 2, negative ids and every id above 4 keep
	 * the default of 0.6.
	 */
	public float getFilterStrength(int filterId) {
		float strength = 0.6f;

		switch (filterId) {
		case 0:
			strength = 0.2f;
			break;
		case 1:
			strength = 0.4f;
			break;
		case 3:
			strength = 0.8f;
			break;
		case 4:
			strength = 1.0f;
			break;

		default:
			break;
		}
		return strength;
	}

	/**
	 * A new holder is built per call, so callers never share a filter instance.
	 */
	public FilterHolder createFilter(int filterId, PixelBuffer buffer) {
		FilterHolder holder = new FilterHolder();
		

		// Ids up to 4 need no buffer, so they enter the switch even when buffer is null. A higher
		// id with a null buffer skips the switch and returns an empty holder.
		if ((filterId <= 4) || (buffer != null)) {
			switch (filterId) {
			// Id 0, negative ids and ids above 25 return a holder with no drawable and no filter.
			case 0:
			default:
				return holder;

			case 1:
				// Ids 1 to 4 leave filter null and set only the overlay drawable.
				holder.drawableId = R.drawable.filter_home_01;
				break;

			case 2:
				holder.drawableId = R.drawable.filter_home_02;
				break;

			case 3:
				holder.drawableId = R.drawable.filter_home_03;
				break;

			case 4:
				holder.drawableId = R.drawable.filter_home_04;
				break;

			case 5:
				// Filters from here on are built over the buffer, which is non-null in these cases
				// because the id is above 4.
				holder.filter = new AmatorkaFilter(buffer);
				break;

			case 6:
				holder.filter = new MilkyFilter(buffer);
				break;

			case 7:
				holder.filter = new ContrastFilter(buffer);
				break;

			case 8:
				holder.filter = new BrightnessFilter(buffer);
				break;

			case 9:
				holder.filter = new DawnFilter(buffer);
				break;

			case 10:
				holder.filter = new ToonFilter(buffer);
				break;

			case 11:
				holder.filter = new SketchbookFilter(buffer);
				break;

			case 12:
				holder.filter = new CartoonFilter(buffer);
				break;

			case 13:
				holder.filter = new ThresholdEdgeDetectionFilter(buffer);
				break;

			case 14:
				holder.filter = new VignetteFilter(buffer);
				break;

			case 15:
				holder.filter = new LuminanceFilter(buffer);
				break;

			case 16:
				holder.filter = new SepiaFilter(buffer);
				break;

			case 17:
				holder.filter = new OvidFilter(buffer);
				break;

			case 18:
				holder.filter = new EspressoFilter(buffer);
				break;

			case 19:
				holder.filter = new ColorInvertFilter(buffer);
				break;

			case 20:
				holder.filter = new BulgeDistortionFilter(buffer);
				break;

			case 21:
				holder.filter = new PinchDistortionFilter(buffer);
				break;

			case 22:
				holder.filter = new GaussianBlurFilter(buffer);
				break;

			case 23:
				holder.filter = new PolkaDotFilter(buffer);
				break;

			case 24:
				holder.filter = new SwirlFilter(buffer);
				break;

			case 25:
				holder.filter = new PixellateFilter(buffer);
				break;
			}
		}

		return holder;
	}
}
