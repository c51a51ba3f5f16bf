// Stand-in for the cocos2d-android engine (not rebuilt): actions are kept by the node that runs
// them, and do not animate.
package org.cocos2d.actions.base;

/**
 * Empty here; cocos2d's CCAction has a target, a tag and step methods.
 */
public class CCAction {
}
