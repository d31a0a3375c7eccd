package core;

/**
 * One entry of the more-apps list. The icon is a URL for a downloaded list and an asset path for
 * the local one.
 */
public class AppItem {
    /**
     * Set once in the constructor. The link is opened as a URI when its tile is tapped.
     */
    private final String name;
    private final String icon;
    private final String link;
    private final String ticket;

    public AppItem(String name, String icon, String link, String ticket) {
        this.name = name;
        this.icon = icon;
        this.link = link;
        this.ticket = ticket;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public String getTicket() {
        return ticket;
    }
}
