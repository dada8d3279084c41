package com.sollario.livesdk.repository

interface PuzzlerPuzzlesRepository
