package net.belmelor.kfwknight.bean;

/**
 * Data of the team save path: the saved team's name and id, in the same form as the create path's.
 */
public class SaveTeamBean extends CreateTeamBean {
}
