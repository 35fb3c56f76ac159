/*
 * Wraps Android text input filtering in a linked chain. filter() calls filterWithChain, which
 * first runs nextFilter's whole chain. Its result, if not null, becomes the source for this
 * filter's filterText, so the deepest filter runs first. A subclass stops the edit by calling
 * interrupt, which throws with getReason(). Each filter the exception passes back through reports
 * that reason to its resultListener and rethrows it, and filter() then returns "", which rejects
 * the typed text.
 */
package com.tencent.wework.common.utils;

import android.text.InputFilter;
import android.text.Spanned;

public abstract class ChainedInputFilter implements InputFilter {
	/**
	 * Told the reason when this filter or any filter after it interrupts.
	 */
	public InputFilterChain.OnFilterListener resultListener;
	public ChainedInputFilter nextFilter;

	/**
	 * Keeps only chars below 256, in order: "aé中" gives "aé".
	 */
	public static String stripNonLatin1(CharSequence source) {
		final char[] v = source.toString().toCharArray();
		char[] chars = new char[v.length];
		int nextIndex = 0;
		for (int i = 0; i != v.length; ++i) {
			if (v[i] < 256) {
				chars[nextIndex] = v[i];
				nextIndex += 1;
			}
		}

		return String.valueOf(chars, 0, nextIndex);
	}

	/**
	 * Builds the text dest would hold after the edit: dest "abcd", dstart 1, dend 3, source "XY"
	 * gives "aXYd".
	 */
	public static String replaceRange(CharSequence source, int sourceStart, int sourceEnd, Spanned dest, int dstart, int dend) {
		String predest = "";
		String postdest = "";
		// If a bound is out of range, that side stays empty.
		try {
			predest = dest.subSequence(0, dstart).toString();
		} catch (IndexOutOfBoundsException e) {

		}
		try {
			postdest = dest.subSequence(dend, dest.length()).toString();
		} catch (IndexOutOfBoundsException e) {

		}
		return predest + source.subSequence(sourceStart, sourceEnd).toString() + postdest;
	}

	/**
	 * 
	 * @throw InterruptedFilterException
	 */
	public final CharSequence filterWithChain(CharSequence source, int sourceStart, int sourceEnd, Spanned spanned, int dstart, int dend)
	        throws InterruptedFilterException {
		try {
			CharSequence prev = null;
			if (nextFilter != null) {
				prev = nextFilter.filterWithChain(source, sourceStart, sourceEnd, spanned, dstart, dend);
			}
			// A null from the rest of the chain means it left the input unchanged.
			if (prev == null) {
				return filterText(source, sourceStart, sourceEnd, spanned, dstart, dend);
			} else {
				return filterText(prev, 0, prev.length(), spanned, dstart, dend);
			}
		} catch (InterruptedFilterException e) {
			if (resultListener != null) {
				resultListener.onFilter(e.reason);
			}
			// Rethrows so the filters before this one also notify and filter() rejects the edit.
			throw e;
		}
	}

	/**
	 * 
	 * @throw InterruptedFilterException
	 */
	public void interrupt() throws InterruptedFilterException {
		InterruptedFilterException interruptedException = new InterruptedFilterException();
		interruptedException.reason = getReason();
		throw interruptedException;
	}

	public abstract int getReason();

	/**
	 * 
	 * @throw InterruptedFilterException
	 */
	public abstract CharSequence filterText(CharSequence source, int sourceStart, int sourceEnd, Spanned dest, int dstart, int dend)
	        throws InterruptedFilterException;

	public void setNextFilter(ChainedInputFilter filter) {
		this.nextFilter = filter;
	}

	@Override
	public final CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned dest, int dstart, int dend) {
		try {
			return filterWithChain(source, sourceStart, sourceEnd, dest, dstart, dend);
		} catch (Exception e) {
			// Any exception, interrupts included, replaces the typed text with nothing.
			return "";
		}
	}

	public void setResultListener(InputFilterChain.OnFilterListener resultListener) {
		this.resultListener = resultListener;
	}
}
