CREATE TABLE Sheet1 (ID INTEGER, Action TEXT, Path TEXT, Description TEXT, numsound INTEGER, selected TEXT, Full TEXT, Abs TEXT, Butt TEXT, Arm TEXT, Leg TEXT, Chest TEXT, Back TEXT);
INSERT INTO Sheet1 VALUES
(1, 'Jumping Jacks', 'actionimg/jumping_jacks', 'Stand with your feet together and arms at your sides. Jump, spreading your feet and raising your arms over your head, then jump back.', 2, '0', 'True', 'False', 'False', 'False', 'True', 'False', 'False'),
(2, 'High Knees', 'actionimg/high_knees', 'Run on the spot, bringing each knee up to your waist.', 12, '0', 'True', 'False', 'False', 'False', 'True', 'False', 'False'),
(3, 'Crunches', 'actionimg/crunches', 'Lie on your back with your knees bent. Lift your shoulders towards your knees, then lower them.', 2, '0', 'False', 'True', 'False', 'False', 'False', 'False', 'False'),
(4, 'Glute Bridge', 'actionimg/glute_bridge', 'Lie on your back with your knees bent. Lift your hips until your body is straight from the shoulders to the knees, then lower them.', 2, '0', 'False', 'False', 'True', 'False', 'True', 'False', 'False'),
(5, 'Push-ups', 'actionimg/push_ups', 'Lie face down with your hands under your shoulders. Push your body up until your arms are straight, then lower it.', 2, '0', 'True', 'False', 'False', 'True', 'False', 'True', 'False'),
(6, 'Squats', 'actionimg/squats', 'Stand with your feet shoulder-width apart. Lower your hips until your thighs are parallel to the floor, then stand up.', 2, '0', 'True', 'False', 'True', 'False', 'True', 'False', 'False'),
(7, 'Superman', 'actionimg/superman', 'Lie face down with your arms stretched forward. Lift your arms, chest and legs off the floor, hold, then lower them.', 2, '0', 'False', 'False', 'False', 'False', 'False', 'False', 'True');
