/*
 * Maps the card type strings in flow data to BaseCard subclasses and builds a card from a class.
 * Callers look up the class with CardType.getCardClass and then create an instance with
 * createCard.
 */
package com.selvotec.android.posttreatment.flow.item.card;

public class CardFactory {
	
	/**
	 * TitleContentCard looks for this text anywhere in a card's scheme before opening the
	 * recording screen.
	 */
	public static String SCHEME_TYPE_ONECASE = "OneAnswer";
	
	public enum CardType {
		TITLECOTNENTCARD("FlowCardTitleContent", TitleContentCard.class),
		LINECARD("FlowCardLine", LineCard.class),
		TITLELISTCARD("FlowCardTitleList", TitleListCard.class),
		ICONCONTENTCARD("FlowCardIconContent", IconContentCard.class),
		ATTACHMENTCARD("FlowCardTitleAttachment", AttachmentCard.class);
		
		
		private String type;
		private Class <? extends BaseCard> clazz;
		
		CardType(String type, Class <? extends BaseCard> clazz) {
			this.type = type;
			this.clazz = clazz;
		}
		
		public String getType() {
			return type;
		}
		
		public Class getClazz() {
			return clazz;
		}
		
		/**
		 * A linear search over the five constants; an unknown or null type gives null, so callers
		 * must check for it.
		 */
		public static Class getCardClass(String type) {
			for (CardType cardType : values()) {
				if (cardType.getType().equals(type)) {
					return cardType.getClazz();
				}
			}
			return null;
		}
	}
	
	public static <T extends BaseCard> T createCard(Class <T> clazz) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
		// Loads the class by name and calls its no-argument constructor, so each card class needs
		// an accessible one.
		return (T) Class.forName(clazz.getName()).newInstance();
	}
}
