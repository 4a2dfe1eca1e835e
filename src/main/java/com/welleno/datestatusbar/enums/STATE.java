/*
 * Icon-set workflow stages; the loader reports ICONS_LOADING to the activity.
 */
package com.welleno.datestatusbar.enums;

public enum STATE
{
	ICONS_NOT_CREATED,
	ICONS_LOADING,
	ICONS_CREATED,
	ICONS_SELECTED,
	ICONS_SAVED
}
