/*
 * A store screen for eight purchases; the labels are built once, and each reads its bought state
 * from GameManager flags. A tap on an unbought line asks BillingService for that product, with
 * this layer as the observer. The answer arrives in onPurchaseStateChange, which sets the matching
 * flag, saves the settings and rewrites that one label. The back corner clears the
 * AppStoreScenePtr link before leaving for the chooser or the menu.
 */
package nl.selriro.mortalskieser;

import android.view.MotionEvent;

import com.android.vending.billing.BillingService;

import nl.selriro.mortalskieser.EMenuItem.ENextSceneType;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * The eight purchases. A tap on a line asks billing for it; only a paid answer sets the
 * purchase in GameManager and saves it. GameManager.AppStoreScenePtr points here while shown.
 */
public class InAppStoreScene extends CCLayer implements BillingService.PurchaseObserver {
	/**
	 * Products, Names and the switches in IsBought and onPurchaseStateChange share one index
	 * order, so a new item must go in the same place in all four. The count of 8 in the loops and
	 * in the tap range test grows with it.
	 */
	static final String[] Products = { "xp10", "xp20", "xp40", "lockpicker", "morewings", "lazyachiever", "morediscount", "megadiscount" };
	static final String[] Names = { "10 XP", "20 XP", "40 XP", "Lock picker", "More wings", "Lazy achiever", "More discount", "Mega discount" };
	ENextSceneType NextScene;
	CCLabel[] Labels = new CCLabel[8];
	
	public static CCScene scene(ENextSceneType nextScene)
	{
		CCScene scene = CCScene.node();
		scene.addChild(new InAppStoreScene(nextScene));
		return scene;
	}
	
	protected InAppStoreScene(ENextSceneType nextScene)
	{
		NextScene = nextScene;
		GameManager.sharedDirector().AppStoreScenePtr = this;
		this.setIsTouchEnabled(true);
		CCSprite bg = CCSprite.sprite("splashscreen.png");
		bg.setPosition(160, 240);
		this.addChild(bg, 0);
		
		for (int i = 0; i < 8; i++)
		{
			Labels[i] = CCLabel.makeLabel("", "DroidSans", 20);
			// Lines run 40 apart from y 420 down to 420 - 7 * 40 = 140, the same spacing the tap
			// handler divides by.
			Labels[i].setPosition(160, 420 - i * 40);
			this.addChild(Labels[i], 6);
			UpdateLabel(i);
		}
		
		// Back button, bottom left as in ChooseLevelScene
		CCSpriteSheet buttons = CCSpriteSheet.spriteSheet("buttons.png", 30);
		this.addChild(buttons, 5, 1);
		CCSprite spr = CCSprite.sprite(buttons, CGRect.make(190, 49, 63, 21));
		spr.setPosition(CGPoint.ccp(72, 35));
		buttons.addChild(spr, 3);
	}
	
	void UpdateLabel(int item)
	{
		Labels[item].setString(Names[item] + (IsBought(item) ? ": bought" : ": buy"));
	}
	
	boolean IsBought(int item)
	{
		GameManager Manager = GameManager.sharedDirector();
		// Index 7 falls to the default case, the mega discount.
		switch (item) {
		case 0: return Manager.xp10boughed;
		case 1: return Manager.xp20boughed;
		case 2: return Manager.xp40boughed;
		case 3: return Manager.lockpickerboughed;
		case 4: return Manager.morewingsboughed;
		case 5: return Manager.lazyachieverboughed;
		case 6: return Manager.morediscountboughed;
		default: return Manager.megadiscountboughed;
		}
	}
	
	public void onPurchaseStateChange(String productId, boolean purchased)
	{
		// A refused or cancelled answer leaves the flags, the saved settings and the labels as
		// they are.
		if (!purchased)
			return;
		GameManager Manager = GameManager.sharedDirector();
		// The product id is mapped back to its row through Products, the same array the purchase
		// request took its id from.
		int item = java.util.Arrays.asList(Products).indexOf(productId);
		switch (item) {
		case 0: Manager.xp10boughed = true; break;
		case 1: Manager.xp20boughed = true; break;
		case 2: Manager.xp40boughed = true; break;
		case 3: Manager.lockpickerboughed = true; break;
		case 4: Manager.morewingsboughed = true; break;
		case 5: Manager.lazyachieverboughed = true; break;
		case 6: Manager.morediscountboughed = true; break;
		default: Manager.megadiscountboughed = true; break;
		}
		Manager.SaveUserDefaults();
		UpdateLabel(item);
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		CGPoint touchUp = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		// This test runs before the row test, so a tap in the back corner is never read as a store
		// row.
		if (touchUp.y < 62 && touchUp.x < 160)
		{
			SoundManager.sharedDirector().PlayMenuClick();
			GameManager.sharedDirector().AppStoreScenePtr = null;
			CCDirector.sharedDirector().replaceScene(NextScene == ENextSceneType.EChooseLevel ? ChooseLevelScene.scene() : MenuScene.scene());
			this.setIsTouchEnabled(false);
			return true;
		}
		// Each line is a band 40 high around its label.
		int item = Math.round((420 - touchUp.y) / 40);
		// Rounding centres each band on its label. For example, y 300 gives (420 - 300) / 40 = 3,
		// the lock picker. y 445 gives round(-0.625) = -1 and y 80 gives round(8.5) = 9, and the
		// range test drops both. A tap on a bought row does nothing.
		if (item >= 0 && item < 8 && !IsBought(item))
		{
			SoundManager.sharedDirector().PlayMenuClick();
			BillingService.requestPurchase(Products[item], this);
		}
		return true;
	}
}
