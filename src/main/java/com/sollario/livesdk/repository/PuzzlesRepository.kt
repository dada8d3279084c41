package com.sollario.livesdk.repository

interface PuzzlesRepository
