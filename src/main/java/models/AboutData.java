package models;

import java.io.Serializable;

/**
 * The "data" object of a user's or a subreddit's about.json. AboutRequest fills the fields under
 * the JSON's names (accountsActive, bannerImage, totalKarma...); the screens read some of them
 * under other names, which fillAliases copies them to.
 */
public class AboutData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String displayName;
    /** The sidebar or profile description, rendered as html. */
    public String description;
    public String publicDescription;
    public String sidebarText;
    public String redditorAge;
    public String createdDate;
    /** The cake day, as shown. */
    public String created;
    public String joinedText;
    public String userFlairTemplateId;
    public String flairText;
    public String keyColor;
    public String bannerBackgroundColor;
    public String bannerColor;
    public String bannerImage;
    public String banner;
    public String bannerImageUrl;
    public String communityIcon;
    public String bannerUrl;
    public String iconUrl;
    /** "Redditor for" and the age, for the profile card. */
    public String ageLabel;
    public String ageText;
    /** A search query that replaces the subreddit's listing. */
    public String queryOverride;
    public int totalKarma;
    public int karma;
    public int linkKarma;
    public int commentKarma;
    public int subscribers;
    public int accountsActive;
    public int activeUsers;
    public int onlineUsers;
    public boolean over18;
    public boolean isFriend;
    public boolean userIsSubscriber;
    public boolean userHasFavorited;
    /** The subreddit is private or quarantined. */
    public boolean restricted;

    /** Copies the fields AboutRequest fills to the names the screens read. */
    public void fillAliases() {
        activeUsers = accountsActive;
        onlineUsers = accountsActive;
        karma = totalKarma;
        banner = bannerImage;
        bannerImageUrl = bannerImage;
        bannerColor = bannerBackgroundColor;
        created = createdDate;
        bannerUrl = bannerImage;
        iconUrl = communityIcon;
        ageLabel = "Redditor for";
        ageText = redditorAge;
        if (sidebarText == null) {
            sidebarText = description;
        }
    }
}
