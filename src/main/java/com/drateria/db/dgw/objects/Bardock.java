/*
 * Controls the player character: it keeps the character's stats, moves it toward a chosen point
 * and picks its sprite animation each frame. A caller sets a target with moveTo, which clamps the
 * point to the playfield and stores the start and target points. On each update, updateMotionX and
 * updateMotionY use those points, through function(), to step the position until the target is
 * reached or passed. update also runs the timers: the attack state, ki regeneration, the kaioken
 * drain, level points, the hit flash, and the one-time check that switches SSJ on from the score.
 * render draws the current frame, tinted red while hit, with an additive glow while specialSSJDmg
 * is positive.
 */
package com.drateria.db.dgw.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.drateria.db.dgw.game.Assets;
import com.drateria.db.dgw.util.AudioManager;
import com.drateria.db.dgw.util.Constants;

public class Bardock extends AbstractGameObject {
	/* enum */
	private static enum MOVE_X {
		LEFT, RIGHT, STAY
	}

	private static enum MOVE_Y {
		UP, DOWN, STAY
	}

	private static enum STAN {
		ATTACK, STAY
	}

	/* Zmienne */
	public boolean leftButton;
	public boolean rightButton;
	private MOVE_Y move_y;
	private boolean canMove;
	private MOVE_X move_x;
	private float speed;
	private Vector2 positionNew;
	/**
	 * Start and target coordinates recorded by moveTo; function() reads them so the x/y step ratio
	 * stays the same for the whole move.
	 */
	private float x1, x2, y1, y2;
	private STAN stan;
	private Animation anim_stay;
	private Animation anim_stay_attack;
	private Animation anim_up;
	private Animation anim_up_attack;
	private Animation anim_down;
	private Animation anim_down_attack;
	private Animation anim_dead;
	private Animation anim_stay_ssj;
	private Animation anim_stay_attack_ssj;
	private Animation anim_up_ssj;
	private Animation anim_up_attack_ssj;
	private Animation anim_down_ssj;
	private Animation anim_down_attack_ssj;
	private TextureRegion blysk;

	/* Atrybuty postaci */
	private int life = 0;
	private int armor = 0;
	private int maxLife = 0;
	private int maxArmor = 0;
	private int ki = 0;
	private int maxKi = 0;
	private int level = 0;
	private int levelTogetPoints = 5;
	private boolean getHitSound = true;
	private float speedKiRegen;
	private int levelPoints = 0;

	public int score = 100;
	public float specialKiRegen = 0;
	private float speedKiRegenTime = 0;
	public int specialDmg = 0;
	public int specialSSJDmg = 0;
	public float specialSSJSpeed = 0;
	public int kaiKenSet = 1;
	private float kaiKenTime = 0;
	public float specialSpeed = 0;
	public boolean manaRegen = true;
	private TextureRegion reg;
	public boolean getHit = false;
	public float getHitTime = 0f;
	private float timeAttack;
	private float debugeTime = 0f;
	/**
	 * ssjMaxTime is the score divided by 100000, so a score of 250000 gives 2.5.
	 */
	private float ssjMaxTime = 0f;
	private float ssjCurTime = 0f;
	/**
	 * Set only once, the first time update sees score at or above Constants.KI_POWER_FOR_AURA_SSJ;
	 * nothing shown resets it.
	 */
	private boolean czyJestSSJ = false;

	public Bardock() {
		init();
	}
	
	/**
	 * Seconds left until the next kaioken ki charge. This counts down from 10 because kaiKenTime
	 * resets once it passes 10.
	 */
	public float getKaiKenTime() {
		return 10f - kaiKenTime;
	}
	
	
	public int getKaiKenSet() {
		return kaiKenSet;
	}

	public float getSsjMaxTime() {
		return ssjMaxTime;
	}

	public float getSsjCurTime() {
		return ssjCurTime;
	}

	public void setMaxSSJTime() {
		// With the starting score of 100 this gives 0.001.
		this.ssjMaxTime = this.score / 100000f;
		this.ssjCurTime = ssjMaxTime;
	}

	public void decrementSSJCurTime(float liczba) {
		this.ssjCurTime -= liczba;
	}

	public int getLevelPoints() {
		return levelPoints;
	}

	public int getLevelTogetPoints() {
		return levelTogetPoints;
	}

	public void setLevelTogetPoints(int levelTogetPoints) {
		this.levelTogetPoints = levelTogetPoints;
	}

	public float getSpeedKiRegen() {
		return speedKiRegen;
	}

	public void setSpeedKiRegen(float speedKiRegen) {
		this.speedKiRegen = speedKiRegen;
	}

	public void setLevelPoints(int levelPoints) {
		this.levelPoints = levelPoints;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getKi() {
		return ki;
	}

	public void setKi(int ki) {
		// Only the upper end is clamped, to the current maxKi; zero or negative values are stored
		// as given. The same pattern holds for setLife and setArmor.
		if (ki > getMaxKi()) {
			this.ki = getMaxKi();
		} else {
			this.ki = ki;
		}
	}

	public int getMaxKi() {
		return maxKi;
	}

	public void setMaxKi(int maxKi) {
		// Every max stat is capped at 20. The sum of maxima plus level points is later compared
		// with 60 in the level-point check.
		if (maxKi > 20) {
			this.maxKi = 20;
		} else {
			this.maxKi = maxKi;
		}
	}

	public int getMaxArmor() {
		return maxArmor;
	}

	public void setMaxArmor(int maxArmor) {
		if (maxArmor > 20) {
			this.maxArmor = 20;
		} else {
			this.maxArmor = maxArmor;
		}
	}

	public int getMaxLife() {
		return maxLife;
	}

	public void setMaxLife(int maxLife) {
		if (maxLife > 20) {
			this.maxLife = 20;
		} else {
			this.maxLife = maxLife;
		}
	}

	public int getLife() {
		return life;
	}

	public void setLife(int life) {
		if (life > getMaxLife()) {
			this.life = getMaxLife();
		} else {
			this.life = life;
		}
	}

	public int getArmor() {
		return armor;
	}

	public void setArmor(int armor) {
		if (armor > getMaxArmor()) {
			this.armor = getMaxArmor();
		} else {
			this.armor = armor;
		}
	}

	public MOVE_Y getMove_y() {
		return move_y;
	}

	public void setMove_y(MOVE_Y move_y) {
		this.move_y = move_y;
	}

	public boolean isCanMove() {
		return canMove;
	}

	public void setCanMove(boolean canMove) {
		this.canMove = canMove;
	}

	public MOVE_X getMove_x() {
		return move_x;
	}

	public void setMove_x(MOVE_X move_x) {
		this.move_x = move_x;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		// Stored as a per-update distance, so setSpeed(2.0f) gives speed 0.02.
		this.speed = speed / 100;
	}

	public void setStan(STAN stan) {
		this.stan = stan;
	}

	public STAN getStan() {
		return stan;
	}
	
	

	private void init() {

		dimension.set(0.8f, 0.8f);
		position.set(2.4f, 2.4f);
		// The hitbox is narrower and shorter than the drawn sprite: 0.4 by 0.5 against 0.8 by 0.8.
		bounds.set(0, 0, dimension.x - 0.4f, dimension.y - 0.3f);
		positionNew = new Vector2();
		positionNew.set(position);
		terminalVelocity.set(5.0f, 5.0f);
		friction.set(0.0f, 0.0f);
		acceleration.set(0.0f, 0.0f);

		/* ANIMACJE */
		setStan(STAN.STAY);
		anim_stay = Assets.instance.bardock.postac_st;
		anim_stay_attack = Assets.instance.bardock.postac_sta;
		anim_up = Assets.instance.bardock.postac_up;
		anim_up_attack = Assets.instance.bardock.postac_upa;
		anim_down = Assets.instance.bardock.postac_dn;
		anim_down_attack = Assets.instance.bardock.postac_dna;
		anim_dead = Assets.instance.bardock.postac_dead;

		anim_stay_ssj = Assets.instance.bardock.postac_st_ssj;
		anim_stay_attack_ssj = Assets.instance.bardock.postac_sta_ssj;
		anim_up_ssj = Assets.instance.bardock.postac_up_ssj;
		anim_up_attack_ssj = Assets.instance.bardock.postac_upa_ssj;
		anim_down_ssj = Assets.instance.bardock.postac_dn_ssj;
		anim_down_attack_ssj = Assets.instance.bardock.postac_dna_ssj;

		blysk = Assets.instance.bardock.postac_blysk;

		origin.set(dimension.x / 2, dimension.y / 2);
		setAnimation(anim_stay);

		setSpeedKiRegen(27);
		setLevel(1);
		setLevelPoints(2);
		setSpeed(2.0f);
		setMaxLife(4);
		setMaxArmor(3);
		setMaxKi(3);
		// The maxima must be set before the current values, because setLife, setArmor and setKi
		// clamp against a maximum that is still 0 before this.
		setLife(getMaxLife());
		setArmor(getMaxArmor());
		setKi(getMaxKi());
		setCanMove(true);

	}

	public void attackMain() {
		setStan(STAN.ATTACK);
		timeAttack = 0.0f;
	}

	public void moveTo(float x, float y) {
		positionNew.set(x, y);

		// NIE WYCHODZENIE POZA PLANSZE:
		if (positionNew.y < 1.4f && positionNew.x < 0.86f && leftButton) {
			positionNew.y = 1.4f;
		}
		if (positionNew.y < 1.4f && positionNew.x < 1.2f && leftButton) {
			positionNew.x = 1.2f;
		}
		if (positionNew.y < 1.4f && positionNew.x > 3.94f && rightButton) {
			positionNew.y = 1.4f;
		}
		if (positionNew.y < 1.4f && positionNew.x > 3.6000001f && rightButton) {
			positionNew.x = 3.6000001f;
		}
		// General limits: x is kept within 0.25 to 4.50 and y at 0.4 or above. There is no upper
		// limit on y.
		if (positionNew.x < 0.25f) {
			positionNew.x = 0.25f;
		}
		if (positionNew.x > 4.50f) {
			positionNew.x = 4.50f;
		}
		if (positionNew.y < 0.4f) {
			positionNew.y = 0.4f;
		}

		// Sets a direction by comparing the current position with the target. An axis with no
		// difference becomes STAY, and updateMotionX/Y then leave it alone.
		if (position.x - positionNew.x > 0) {
			setMove_x(MOVE_X.LEFT);
		} else if (position.x - positionNew.x < 0) {
			setMove_x(MOVE_X.RIGHT);
		} else {
			setMove_x(MOVE_X.STAY);
		}

		if (position.y - positionNew.y > 0) {
			setMove_y(MOVE_Y.DOWN);
		} else if (position.y - positionNew.y < 0) {
			setMove_y(MOVE_Y.UP);
		} else {
			setMove_y(MOVE_Y.STAY);
		}

		x1 = position.x;
		x2 = positionNew.x;
		y1 = position.y;
		y2 = positionNew.y;
	}

	/**
	 * Gives the full speed (base speed plus (specialSpeed + specialSSJSpeed) / 200) to the axis
	 * with the longer distance, and scales the other axis by the distance ratio. For example, dx
	 * 0.6, dy 0.3 and speed 0.02 give (0.02, 0.01), so both axes arrive together.
	 */
	private Vector2 function() { // zwraca wektor przemieszczenia na x i y

		Vector2 d = new Vector2(0, 0);
		float x = Math.abs(x1 - x2);
		float y = Math.abs(y1 - y2);
		
		if (x < y) {
			d.set(x / y* (speed + (specialSpeed + specialSSJSpeed)/200f),
					(speed + (specialSpeed + specialSSJSpeed)/200f));
		} else if (x > y) {
			d.set((speed + (specialSpeed + specialSSJSpeed)/200f),
					y / x * (speed + (specialSpeed + specialSSJSpeed)/200f));
		} else {
			d.set(0, 0);
		}
		
		return d;
	}

	/**
	 * Runs the same level threshold check that update already runs each frame.
	 */
	public void updateAtributePoints(float deltaTime) {
		if (level > levelTogetPoints - 1) {
			levelTogetPoints = levelTogetPoints + 5;
			if (maxArmor + maxKi + maxLife + levelPoints < 60) {
				setLevelPoints(getLevelPoints() + 2);
			}
		}
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		
		/* BLOK DEBUGOWY */
		debugeTime = debugeTime + deltaTime;
		// Logs the current speed about every 0.1 seconds, using Gdx.app.debug.
		if (debugeTime > 0.1f) {
			debugeTime = 0.0f;
			Gdx.app.debug("Bardock", "Speed: " + speed);
		}
		/* KONIEC OD BLOKU DEBUGOWEGO */
		
		if (!czyJestSSJ) {
			if (score >= Constants.KI_POWER_FOR_AURA_SSJ) {
				czyJestSSJ = true;
				ssjMaxTime = score / 100000f;
			}
		}

		timeAttack = timeAttack + deltaTime;
		speedKiRegenTime = speedKiRegenTime + deltaTime;

		// While movement is locked, the target is reset to the current position every frame, so
		// the direction flags and stored points track where the character stands.
		if (!isCanMove()) {
			moveTo(position.x, position.y);
		}

		// Kaioken is active while kaiKenSet is above 1. Every 10 s it costs kaiKenSet ki, and when
		// ki drops below kaiKenSet it reverts to 1 and the speed and damage bonuses are cleared.
		if (kaiKenSet > 1) {
			kaiKenTime = kaiKenTime + deltaTime;

			// With kaiKenSet 3 and 10 ki, ki drops to 7 after 10 s and to 4 after 20 s. After 30 s
			// it is 1, which is below 3, so kaioken switches off.
			if (kaiKenTime > 10f) {
				kaiKenTime = 0f;
				setKi(getKi() - kaiKenSet);
			}
			if (getKi() < kaiKenSet) {
				kaiKenSet = 1;
				specialSpeed = 0f;
				specialDmg = 0;
			}

		}

		// attackMain resets timeAttack to 0, so the ATTACK state lasts Constants.TIME_ATTACK
		// seconds from the latest attack.
		if (timeAttack > Constants.TIME_ATTACK) { // FLAGA ATTACK
			setStan(STAN.STAY);
		}

		// specialKiRegen shortens the interval: with 27 and 5, one ki is added every 22 s, capped
		// at maxKi by setKi. No ki is gained while manaRegen is false.
		if (speedKiRegenTime > speedKiRegen - specialKiRegen && manaRegen) {
			speedKiRegenTime = 0f;
			setKi(getKi() + 1);
		}

		// At most one step happens per update. With threshold 5, reaching level 5 raises the
		// threshold to 10. It grants 2 points only while maxArmor + maxKi + maxLife + levelPoints
		// is under 60.
		if (level > levelTogetPoints - 1) {
			levelTogetPoints = levelTogetPoints + 5;
			if (maxArmor + maxKi + maxLife + levelPoints < 60) {
				setLevelPoints(getLevelPoints() + 2);
			}
		}

	// For vertical movement over less than 0.4 units, the standing animation is kept instead of
	// the up/down one. Each branch picks the SSJ variant while specialSSJDmg is positive.
	// setAnimation is called only when the animation changes.
	if (stan == STAN.STAY && getLife() > 0) { // TERAZ ANIMKI
		if (getMove_y() == MOVE_Y.UP) {
			if (Math.abs(y1 - y2) < 0.4f) {
				if (specialSSJDmg > 0) {
					if (animation != anim_stay_ssj) {
						setAnimation(anim_stay_ssj);
					}
				} else {
					if (animation != anim_stay) {
						setAnimation(anim_stay);
					}
				}
			} else {
				if (specialSSJDmg > 0) {
					if (animation != anim_up_ssj) {
						setAnimation(anim_up_ssj);
					}
				} else {
					if (animation != anim_up) {
						setAnimation(anim_up);
					}
				}
			}
		} else if (getMove_y() == MOVE_Y.DOWN) {
			if (Math.abs(y1 - y2) < 0.4f) {
				if (specialSSJDmg > 0) {
					if (animation != anim_stay_ssj) {
						setAnimation(anim_stay_ssj);
					}
				} else {
					if (animation != anim_stay) {
						setAnimation(anim_stay);
					}
				}
			} else {
				if (specialSSJDmg > 0) {
					if (animation != anim_down_ssj) {
						setAnimation(anim_down_ssj);
					}
				} else {
					if (animation != anim_down) {
						setAnimation(anim_down);
					}
				}
			}
		} else {
			if (specialSSJDmg > 0) {
				if (animation != anim_stay_ssj) {
					setAnimation(anim_stay_ssj);
				}
			} else {
				if (animation != anim_stay) {
					setAnimation(anim_stay);
				}
			}
		}

	} else if (stan == STAN.ATTACK) {
		if (getMove_y() == MOVE_Y.UP) {
			if (Math.abs(y1 - y2) < 0.4f) {
				if (specialSSJDmg > 0) {
					if (animation != anim_stay_attack_ssj) {
						setAnimation(anim_stay_attack_ssj);
					}
				} else {
					if (animation != anim_stay_attack) {
						setAnimation(anim_stay_attack);
					}
				}
			} else {
				if (specialSSJDmg > 0) {
					if (animation != anim_up_attack_ssj) {
						setAnimation(anim_up_attack_ssj);
					}
				} else {
					if (animation != anim_up_attack) {
						setAnimation(anim_up_attack);
					}
				}
			}
		} else if (getMove_y() == MOVE_Y.DOWN) {
			if (Math.abs(y1 - y2) < 0.4f) {
				if (specialSSJDmg > 0) {
					if (animation != anim_stay_attack_ssj) {
						setAnimation(anim_stay_attack_ssj);
					}
				} else {
					if (animation != anim_stay_attack) {
						setAnimation(anim_stay_attack);
					}
				}
			} else {
				if (specialSSJDmg > 0) {
					if (animation != anim_down_attack_ssj) {
						setAnimation(anim_down_attack_ssj);
					}
				} else {
					if (animation != anim_down_attack) {
						setAnimation(anim_down_attack);
					}
				}
			}
		} else {
			if (specialSSJDmg > 0) {
				if (animation != anim_stay_attack_ssj) {
					setAnimation(anim_stay_attack_ssj);
				}
			} else {
				if (animation != anim_stay_attack) {
					setAnimation(anim_stay_attack);
				}
			}
		}
	}

		// Runs after the state branches, so at zero life the dead animation replaces whatever they
		// chose.
		if (getLife() <= 0) {
			if (animation != anim_dead) {
				setAnimation(anim_dead);
			}
		}

		// The hit sound plays once per hit. getHitSound blocks repeats until the 0.15 s red flash
		// ends and the flags reset.
		if (getHit) {
			getHitTime = getHitTime + deltaTime;
			if (getHitSound) {
				AudioManager.instance.play(Assets.instance.sounds.bardockHit);
				getHitSound = false;
			}
			if (getHitTime >= 0.15f) {
				getHit = false;
				getHitTime = 0f;
				getHitSound = true;
			}

		}
	}

	@Override
	protected void updateMotionX(float deltaTime) {
		if (isCanMove()) {
			// The position is not snapped to the target, so the last step can pass it by up to one
			// step before the direction becomes STAY.
			if (getMove_x() == MOVE_X.RIGHT) {
				position.x = position.x + function().x;
				// jak idzie w gore to rotacja
				if (getMove_y() == MOVE_Y.UP) {
					// Tilts the sprite 10 degrees toward the horizontal direction, only when
					// moving up, not attacking and covering more than 0.4 units sideways.
					if (getStan() != STAN.ATTACK) { // nie obracaj postaci podczas
						// ataku
						if (Math.abs(x1 - x2) > 0.4) { // daj rotacje tylko jak
							// mocno w bok idzie
							rotation = -10;
						} else {
							rotation = 0;
						}
					} else {
						rotation = 0;
					}
				} else {
					rotation = 0;
				}
				if (position.x >= positionNew.x) {
					setMove_x(MOVE_X.STAY);
					rotation = 0;
				}
			} else if (getMove_x() == MOVE_X.LEFT) {
				position.x = position.x - function().x;
				if (getMove_y() == MOVE_Y.UP) {
					if (getStan() != STAN.ATTACK) { // nie obracaj postaci podczas
						// ataku
						if (Math.abs(x1 - x2) > 0.4) { // daj rotacje tylko jak
							// mocno w bok idzie
							rotation = 10;
						} else {
							rotation = 0;
						}
					} else {
						rotation = 0;
					}
				} else {
					rotation = 0;
				}
				if (position.x <= positionNew.x) {
					setMove_x(MOVE_X.STAY);
					rotation = 0;
				}
			}
		}
	}

	@Override
	protected void updateMotionY(float deltaTime) {
		if (isCanMove()) {
			// Uses the y part of the same step vector as updateMotionX, so both axes reach the
			// target together.
			if (getMove_y() == MOVE_Y.UP) {
				position.y = position.y + function().y;
				if (position.y >= positionNew.y) {
					setMove_y(MOVE_Y.STAY);
				}
			} else if (getMove_y() == MOVE_Y.DOWN) {
				position.y = position.y - function().y;
				if (position.y <= positionNew.y) {
					setMove_y(MOVE_Y.STAY);
				}
			}
		}
	}

	@Override
	public void render(SpriteBatch batch) {

		// The frame is chosen from stateTime and loops.
		reg = animation.getKeyFrame(stateTime, true);

		if (getHit) {
			batch.setColor(1f, 0.3f, 0.3f, 1f);
		}

		batch.draw(reg.getTexture(), position.x - dimension.x / 2,
				position.y - dimension.y / 2, origin.x, origin.y, dimension.x,
				dimension.y, scale.x, scale.y, rotation, reg.getRegionX(),
				reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(),
				false, false);

		
		// Resets the tint after drawing, so the red hit color does not carry over to later sprites
		// drawn with the same batch.
		batch.setColor(1f, 1f, 1f, 1f);

		if (specialSSJDmg > 0) { // 	rysowanie BLYSKU
			reg = blysk;

			// Additive blending brightens whatever lies under the 40 % alpha glow. It is drawn
			// 2.85 units wide and centred by subtracting half of that, 1.425. The standard alpha
			// blend is restored afterwards for the other sprites.
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE); // Specialny blend
			batch.setColor(1, 1, 1, 0.4f); // polprzezroczysty blysk
			batch.draw(reg.getTexture(), position.x - 1.425f,
					position.y - 1.425f, origin.x, origin.y, 2.85f,
					2.85f, scale.x, scale.y, 0f, reg.getRegionX(),
					reg.getRegionY(), reg.getRegionWidth(),
					reg.getRegionHeight(), false, false);
			// normalny blend
			batch.setBlendFunction(GL20.GL_SRC_ALPHA,
					GL20.GL_ONE_MINUS_SRC_ALPHA);
			batch.setColor(1, 1, 1, 1);
		}

	} // render
} // Bardock
