package com.talnora.sdk.entrance.constant;

/**
 * Each trailing comment gives the section's label in several languages.
 */
public enum EfunCafeType {
    EFUN_CAFE_HOME,//遊戲論壇：Forum : بوابة اللعبة 게임 포럼 Oyun Forumu
    EFUN_CAFE_IMAGE,//貼圖分享：Sticker Sharing : تصاميم التبادل 스티커 나누기 Etiket Paylaşımı تبادل التصاميم
    EFUN_CAFE_VIDEO//影片分享：Video Sharing : مشاركة الفيديو 동영상 공유 Video Paylaşımı مشاركة الفيديو
}
