/*
 * Declares an empty marker interface; implementing it adds no members or behaviour.
 */
package com.quavafen.callmodule.simple.base

interface ActivityMarker
